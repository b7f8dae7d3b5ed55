/*
 * Forwards a click to the comment binder's listener as a comment click. The view's tag must hold a
 * CommentHolder, or the cast throws.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ItemClickListener implements View.OnClickListener {
    public final CommentViewBinder host;

    public ItemClickListener(CommentViewBinder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onCommentClick(v, (CommentHolder) v.getTag());
    }
}
