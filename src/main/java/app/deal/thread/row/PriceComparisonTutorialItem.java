/*
 * Configures a CardRowBuilder card for the price comparison tutorial by returning fixed resource
 * ids for the title, description, image, background colour and button text. The button's click
 * listener is a SpamClickListener built around this item.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.list.adapter.base.CardRowBuilder;
import app.ui.viewholders.MultiPurposeCardHolder;

public class PriceComparisonTutorialItem extends CardRowBuilder<PriceComparisonTutorialItem.PriceComparisonTutorialListener> {

    public interface PriceComparisonTutorialListener extends CardRowBuilder.CardSource {
        /**
         * Receives the clicked view and the card holder of the tutorial row.
         */
        void onTutorialClick(View view, MultiPurposeCardHolder holder);
    }

    public PriceComparisonTutorialItem(PriceComparisonTutorialListener tutorialListener) {
        super(tutorialListener);
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        // Each call builds a new listener instance that wraps this item.
        return new SpamClickListener(this);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.price_comparison_tutorial_card_check_them_out;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.price_comparison_tutorial_card_background;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.price_comparison_tutorial_card_description;
    }

    @Override
    public int getImageRes() {
        return R.drawable.ic_price_comparison_48dp;
    }

    @Override
    public int getTitleRes() {
        return R.string.price_comparison_tutorial_card_title;
    }
}
