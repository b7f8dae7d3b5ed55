package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.PlainViewHolder;

/**
 * Count container click of a discussion's metadata row: hands the row's holder, read from the
 * clicked view's tag, to the binder's listener.
 */
public final class ShowMoreLongClickListener implements View.OnClickListener {
    public final PlainBinder binder;

    public ShowMoreLongClickListener(PlainBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        binder.listener.onItemClick(view, (PlainViewHolder) view.getTag());
    }
}
