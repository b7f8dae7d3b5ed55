/*
 * Click handler that forwards the clicked view and the CommentHolder in its tag to the owning
 * binder's onReportClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class CommentClickListener2 implements View.OnClickListener {

    public final CommentViewBinder owner;

    public CommentClickListener2(CommentViewBinder commentViewBinder) {
        owner = commentViewBinder;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onReportClick(view, (CommentHolder) view.getTag());
    }
}
