/*
 * Click handler that notifies an optional action listener and then removes the popover view from
 * its parent.
 */
package app.ui.popover;

import android.view.View;
import android.view.ViewGroup;

public final class ActionDismissClickListener implements View.OnClickListener {
    public final DismissablePopover.OnActionListener callback;
    public final View view;
    public final ViewGroup parent;

    @Override
    public final void onClick(View view) {
        // The listener may be null, and the view is removed either way. Any animation attached to
        // the view is cleared before the view is detached.
        DismissablePopover.OnActionListener listener = this.callback;
        if (listener != null) {
            listener.onAction(view);
        }
        this.view.setAnimation(null);
        this.parent.removeView(this.view);
    }

    public ActionDismissClickListener(DismissablePopover.OnActionListener onActionListener, View view, ViewGroup parent) {
        this.callback = onActionListener;
        this.view = view;
        this.parent = parent;
    }
}
