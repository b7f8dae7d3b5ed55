/*
 * Describes a tutorial card about the thread submission check for CardRowBuilder. Each getter
 * returns a fixed resource id for the title, description, image, button text or background color.
 * The button click is handled by a TaggedActionClickListener built around this card.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.list.adapter.base.CardRowBuilder;
import app.ui.viewholders.MultiPurposeCardHolder;

public class ThreadSubmissionTutorialCard extends CardRowBuilder<ThreadSubmissionTutorialCard.ThreadSubmissionTutorialListener>
{
	public ThreadSubmissionTutorialCard(final ThreadSubmissionTutorialListener threadSubmissionTutorialListener) {
		super(threadSubmissionTutorialListener);
	}
	
	@Override
	public View.OnClickListener getButtonClickListener() {
		return new TaggedActionClickListener(this);
	}
	
	@Override
	public int getButtonTextRes() {
		return R.string.thread_submission_check_tutorial_card_button;
	}
	
	@Override
	public int getDescriptionRes() {
		return R.string.thread_submission_check_tutorial_card_description;
	}
	
	@Override
	public int getImageRes() {
		return R.drawable.tutorial_thread_submission_check;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.thread_submission_check_tutorial_card_title;
	}
	
	@Override
	public int getBackgroundColorRes() {
		return R.color.thread_submission_check_tutorial_card_background;
	}
	
	/**
	 * Implemented by the card's owner. Besides the CardSource contract, it declares the button
	 * click handler, which receives the clicked view and the card's MultiPurposeCardHolder.
	 */
	public interface ThreadSubmissionTutorialListener extends CardRowBuilder.CardSource
	{
		void onButtonClick(final View p0, final MultiPurposeCardHolder p1);
	}
}
