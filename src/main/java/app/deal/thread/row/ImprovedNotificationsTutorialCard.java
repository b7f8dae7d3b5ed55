/*
 * Describes a tutorial card about improved notifications for CardRowBuilder. Each getter returns a
 * fixed resource id for the title, description, image, button text or background color. The button
 * click is handled by a PreviewClickListener built around this card.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.list.adapter.base.CardRowBuilder;
import app.ui.viewholders.MultiPurposeCardHolder;

public class ImprovedNotificationsTutorialCard extends CardRowBuilder<ImprovedNotificationsTutorialCard.ImprovedNotificationsTutorialListener>
{
	public ImprovedNotificationsTutorialCard(final ImprovedNotificationsTutorialListener improvedNotificationsTutorialListener) {
		super(improvedNotificationsTutorialListener);
	}
	
	@Override
	public View.OnClickListener getButtonClickListener() {
		return new PreviewClickListener(this);
	}
	
	@Override
	public int getButtonTextRes() {
		return R.string.improved_notifications_tutorial_card_button;
	}
	
	@Override
	public int getDescriptionRes() {
		return R.string.improved_notifications_tutorial_card_description;
	}
	
	@Override
	public int getImageRes() {
		return R.drawable.improved_notifications_reformatted;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.improved_notifications_tutorial_card_title;
	}
	
	@Override
	public int getBackgroundColorRes() {
		return R.color.improved_notifications_tutorial_card_background;
	}
	
	/**
	 * Implemented by the card's owner. Besides the CardSource contract, it declares the handler
	 * for the notifications button, which receives the clicked view and the card's
	 * MultiPurposeCardHolder.
	 */
	public interface ImprovedNotificationsTutorialListener extends CardRowBuilder.CardSource
	{
		void onNotificationsButtonClick(final View p0, final MultiPurposeCardHolder p1);
	}
}
