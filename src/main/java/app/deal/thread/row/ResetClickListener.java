/*
 * Resets the list state's selection to index 0, then reports the click with the
 * TimestampViewHolderBase taken from the view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.TimestampViewHolderBase;

public final class ResetClickListener implements View.OnClickListener
{
	public final ThreadListState owner;
	
	public ResetClickListener(final ThreadListState owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View view) {
		final ThreadListState owner = this.owner;
		// Set before the callback so the listener already sees index 0.
		owner.selectedIndex = 0;
		owner.listener.onItemSelected(view, (TimestampViewHolderBase)view.getTag());
	}
}
