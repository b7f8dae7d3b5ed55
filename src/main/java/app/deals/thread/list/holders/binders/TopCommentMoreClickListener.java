/*
 * Hands a click on a top comment view to the CommentRowBinder's listener as a more click; a view
 * tagged with another type throws ClassCastException.
 */
package app.deals.thread.list.holders.binders;

import android.view.View;

import app.deal.thread.row.CommentRowBinder;
import app.ui.viewholders.CommentHolder;

public final class TopCommentMoreClickListener implements View.OnClickListener {
    /**
     * Its listener is looked up again on every click.
     */
    public final CommentRowBinder binder;

    public TopCommentMoreClickListener(CommentRowBinder binder) {
        this.binder = binder;
    }

    /**
     * Forwards to onMoreClick; the view's tag must be its CommentHolder.
     */
    @Override
    public void onClick(View view) {
        binder.listener.onMoreClick(view, (CommentHolder) view.getTag());
    }
}
