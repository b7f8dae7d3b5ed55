/*
 * Click handler that reports a vote click to the binder's listener, passing the clicked view and
 * the CommentHolder stored in that view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.CommentHolder;

public class ActionClickListener3 implements View.OnClickListener {

	public final CommentRowBinder owner;

	public ActionClickListener3(CommentRowBinder binder) {
		this.owner = binder;
	}

	@Override
	public void onClick(View view) {
		owner.listener.onVoteClick(view, (CommentHolder) view.getTag());
	}


}
