/*
 * Model for the keyword header row, holding its listener, an enabled flag, its row position and an
 * optional tutorial card. The nested KeywordHeaderTutorialCard supplies fixed resources for a
 * CardRowBuilder card and wires the card's button to a ThreadPlaceholderClickListener.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.list.adapter.base.CardRowBuilder;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.ui.viewholders.NewKeywordHolder;

public class KeywordHeaderItem
{
	/**
	 * The constructor does not set this, so it stays null until a caller assigns a card.
	 */
	public KeywordHeaderTutorialCard tutorialCard;
	public final KeywordHeaderListener listener;
	public boolean enabled;
	/**
	 * Fixed at construction; only enabled and tutorialCard can change afterwards.
	 */
	public final int position;
	
	public KeywordHeaderItem(final KeywordHeaderListener listener, final boolean enabled, final int position) {
		this.listener = listener;
		this.enabled = enabled;
		this.position = position;
	}
	
	/**
	 * Receives clicks from two holder types: the primary action comes with a
	 * MultiPurposeCardHolder card and the secondary with a NewKeywordHolder.
	 */
	public interface KeywordHeaderListener extends CardRowBuilder.CardSource
	{
		void onPrimaryClick(final View p0, final MultiPurposeCardHolder p1);
		
		void onSecondaryClick(final View p0, final NewKeywordHolder p1);
	}
	
	public static class KeywordHeaderTutorialCard extends CardRowBuilder<KeywordHeaderListener>
	{
		public KeywordHeaderTutorialCard(final KeywordHeaderListener keywordHeaderListener) {
			super(keywordHeaderListener);
		}
		
		@Override
		public View.OnClickListener getButtonClickListener() {
			return new ThreadPlaceholderClickListener(this);
		}
		
		@Override
		public int getButtonTextRes() {
			return R.string.keywords_new_keyword_header_tutorial_card_button;
		}
		
		@Override
		public int getDescriptionRes() {
			return R.string.keywords_new_keyword_header_tutorial_card_description;
		}
		
		@Override
		public int getImageRes() {
			return R.drawable.keywords_header_reformatted;
		}
		
		@Override
		public int getTitleRes() {
			return R.string.keywords_new_keyword_header_tutorial_card_title;
		}
		
		@Override
		public int getBackgroundColorRes() {
			return R.color.keywords_new_keyword_header_tutorial_card_background;
		}
	}
}
