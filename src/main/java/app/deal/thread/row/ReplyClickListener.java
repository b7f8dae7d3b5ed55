package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ReplyClickListener implements View.OnClickListener {

	public final CommentViewBinder owner;

	public ReplyClickListener(CommentViewBinder binder) {
		this.owner = binder;
	}

	/**
	 * Forwards to onReplyClick; the view's tag must be its CommentHolder.
	 */
	@Override
	public void onClick(View view) {
		owner.actionListener.onReplyClick(view, (CommentHolder) view.getTag());
	}
}
