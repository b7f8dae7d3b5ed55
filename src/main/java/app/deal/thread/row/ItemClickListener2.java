/*
 * Click handler that forwards the clicked view and its tagged CommentHolder to the owning binder's
 * onReportClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ItemClickListener2 implements View.OnClickListener {

    public final CommentViewBinder owner;

    public ItemClickListener2(CommentViewBinder itemListenerHost) {
        owner = itemListenerHost;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onReportClick(view, (CommentHolder) view.getTag());
    }
}
