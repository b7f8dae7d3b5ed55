/*
 * Click handler that forwards the clicked view and the CommentHolder in its tag to the owning
 * binder's onCommentClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class CommentClickListener implements View.OnClickListener {

    public final CommentViewBinder owner;

    public CommentClickListener(CommentViewBinder commentViewBinder) {
        owner = commentViewBinder;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onCommentClick(view, (CommentHolder) view.getTag());
    }
}
