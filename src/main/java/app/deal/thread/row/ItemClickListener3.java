/*
 * Click handler that forwards the clicked view and its tagged CommentHolder to the owning binder's
 * onQuoteClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ItemClickListener3 implements View.OnClickListener {

    public final CommentViewBinder owner;

    public ItemClickListener3(CommentViewBinder itemListenerHost) {
        owner = itemListenerHost;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onQuoteClick(view, (CommentHolder) view.getTag());
    }
}
