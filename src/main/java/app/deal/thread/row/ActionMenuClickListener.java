/*
 * Routes a click on a deal thread row to the header binder's listener as an action-menu click. It
 * passes along the DealThreadHolder stored in the clicked view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class ActionMenuClickListener implements View.OnClickListener
{
	public final DealThreadHeaderBinder presenter;
	
	public ActionMenuClickListener(final DealThreadHeaderBinder presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(final View view) {
		this.presenter.listener.onActionMenuClick(view, (DealThreadHolder)view.getTag());
	}
}
