/*
 * Click handler that forwards the clicked view and its tagged CommentHolder to the owning binder's
 * onOverflowClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ItemClickListener4 implements View.OnClickListener {

    public final CommentViewBinder owner;

    public ItemClickListener4(CommentViewBinder itemListenerHost) {
        owner = itemListenerHost;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onOverflowClick(view, (CommentHolder) view.getTag());
    }
}
