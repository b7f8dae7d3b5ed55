/*
 * Click handler that forwards the clicked view and its tagged CommentHolder to the owning binder's
 * onLikeClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ItemClickListener5 implements View.OnClickListener {

    public final CommentViewBinder owner;

    public ItemClickListener5(CommentViewBinder itemListenerHost) {
        owner = itemListenerHost;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onLikeClick(view, (CommentHolder) view.getTag());
    }
}
