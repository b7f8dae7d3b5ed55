/*
 * Forwards a click to the adapter's listener as an update click, with the ThreadUpdateCountHolder
 * taken from the view's tag. The listener must implement UpdateListener.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.ThreadUpdateCountHolder;

public class PollClickListener2 implements View.OnClickListener
{
	public final ThreadUpdateAdapter2 adapter;
	
	public PollClickListener2(final ThreadUpdateAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View view) {
		((ThreadUpdateAdapter2.UpdateListener)this.adapter.listener).onUpdateClick(view, (ThreadUpdateCountHolder)view.getTag());
	}
}
