/*
 * Forwards a click to the header binder's listener as an up-vote. It passes the DealThreadHolder
 * kept in the clicked view's tag, and any other tag type fails the cast.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class CommentActionClickListener implements View.OnClickListener
{
	public final DealThreadHeaderBinder presenter;
	
	public CommentActionClickListener(final DealThreadHeaderBinder presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(final View view) {
		this.presenter.listener.onVoteUpClick(view, (DealThreadHolder)view.getTag());
	}
}
