/*
 * Delayed task that starts the popover's hide animation on the given view; it does not remove the
 * view itself.
 */
package app.ui.popover;

import android.view.View;

public final class ShowPopoverRunnable implements Runnable {
    public final BasePopover popover;
    public final View view;

    @Override
    public final void run() {
        BasePopover basePopover = this.popover;
        this.view.startAnimation(basePopover.hideAnimation);
    }

    public ShowPopoverRunnable(BasePopover basePopover, View view) {
        this.popover = basePopover;
        this.view = view;
    }
}
