package app.deals.thread.list.holders.binders;

import android.view.View;

import app.deal.thread.row.CommentRowBinder;
import app.ui.viewholders.CommentHolder;

public final class TopCommentLikeCountClickListener implements View.OnClickListener {
    public final CommentRowBinder binder;

    public TopCommentLikeCountClickListener(CommentRowBinder binder) {
        this.binder = binder;
    }

    /**
     * Forwards to onShareClick; the view's tag must be its CommentHolder.
     */
    @Override
    public void onClick(View view) {
        binder.listener.onShareClick(view, (CommentHolder) view.getTag());
    }
}
