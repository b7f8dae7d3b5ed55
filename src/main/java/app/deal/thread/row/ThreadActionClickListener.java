/*
 * Forwards a click to the header binder's listener as an action click, passing the
 * DealThreadHolder stored in the clicked view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class ThreadActionClickListener implements View.OnClickListener
{
	public final DealThreadHeaderBinder presenter;
	
	public ThreadActionClickListener(final DealThreadHeaderBinder presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(final View view) {
		this.presenter.listener.onActionClick(view, (DealThreadHolder)view.getTag());
	}
}
