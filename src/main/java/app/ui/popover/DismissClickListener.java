/*
 * Click handler that calls the action listener and then removes the popover view from its parent.
 */
package app.ui.popover;

import android.view.View;
import android.view.ViewGroup;

public final class DismissClickListener implements View.OnClickListener {
    public final DismissablePopover.OnActionListener callback;
    public final View view;
    public final ViewGroup parent;

    @Override
    public final void onClick(View view) {
        // The callback must be non-null: a null callback throws here, before the view is removed.
        this.callback.onAction(view);
        this.view.setAnimation(null);
        this.parent.removeView(this.view);
    }

    public DismissClickListener(DismissablePopover.OnActionListener onActionListener, View view, ViewGroup parent) {
        this.callback = onActionListener;
        this.view = view;
        this.parent = parent;
    }
}
