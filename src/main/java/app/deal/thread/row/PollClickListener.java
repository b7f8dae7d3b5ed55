/*
 * Sends a click to the owning TypedRowBinder's listener as an item click. The view's tag must hold
 * a ThreadDatesHolder.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.ThreadDatesHolder;

public final class PollClickListener implements View.OnClickListener {
    public final TypedRowBinder binder;

    public PollClickListener(TypedRowBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        binder.listener.onItemClick(view, (ThreadDatesHolder) view.getTag());
    }
}
