package app.deals.thread.list.holders.binders;

import android.view.View;

import app.deal.thread.row.CommentRowBinder;
import app.deal.thread.row.CommentViewBinder;
import app.ui.viewholders.CommentHolder;

public final class TopCommentLikeCountClickListener implements View.OnClickListener {
    public final CommentRowBinder binder;

    public TopCommentLikeCountClickListener(CommentRowBinder binder) {
        this.binder = binder;
    }

    /**
     * Opens the comment's likers, as a comment's like count does (onReportClick): the page hands one listener to all its
     * binders. The view's tag must be its CommentHolder.
     */
    @Override
    public void onClick(View view) {
        ((CommentViewBinder.CommentActionListener) binder.listener).onReportClick(view, (CommentHolder) view.getTag());
    }
}
