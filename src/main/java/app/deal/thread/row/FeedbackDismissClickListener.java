/*
 * Forwards a click to the AdditionalInfoBinder's listener as a feedback dismissal, passing the
 * AdditionalInfoViewHolder read from the clicked view's tag.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.AdditionalInfoViewHolder;

public class FeedbackDismissClickListener implements View.OnClickListener
{
	public final AdditionalInfoBinder owner;
	
	public FeedbackDismissClickListener(final AdditionalInfoBinder owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		this.owner.listener.onFeedbackDismissClick(view, (AdditionalInfoViewHolder)view.getTag());
	}
}
