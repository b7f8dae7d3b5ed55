/*
 * Forwards a click to the header binder's listener as a down-vote, passing the DealThreadHolder
 * kept in the clicked view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class ReportClickListener2 implements View.OnClickListener
{
	public final DealThreadHeaderBinder presenter;
	
	public ReportClickListener2(final DealThreadHeaderBinder presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(final View view) {
		this.presenter.listener.onVoteDownClick(view, (DealThreadHolder)view.getTag());
	}
}
