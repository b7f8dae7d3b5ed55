/*
 * Click handler that reports a comment click to the CommentViewBinder's listener, passing the view
 * and the CommentHolder from its tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class EditClickListener implements View.OnClickListener {

	public final CommentViewBinder owner;

	public EditClickListener(CommentViewBinder binder) {
		this.owner = binder;
	}

	@Override
	public void onClick(View view) {
		owner.listener.onCommentClick(view, (CommentHolder) view.getTag());
	}
}
