/*
 * Click handler that reports a reply click to the binder's listener, passing the view and the
 * CommentHolder from its tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ReplyClickListener implements View.OnClickListener {

	public final CommentRowBinder owner;

	public ReplyClickListener(CommentRowBinder binder) {
		this.owner = binder;
	}

	@Override
	public void onClick(View view) {
		owner.listener.onReplyClick(view, (CommentHolder) view.getTag());
	}
}
