/*
 * Forwards a click to the AdditionalInfoBinder's listener as a feedback click, passing the
 * AdditionalInfoViewHolder read from the clicked view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.AdditionalInfoViewHolder;

public class FeedbackClickListener implements View.OnClickListener
{
	public final AdditionalInfoBinder owner;
	
	public FeedbackClickListener(final AdditionalInfoBinder owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		this.owner.listener.onFeedbackClick(view, (AdditionalInfoViewHolder)view.getTag());
	}
}
