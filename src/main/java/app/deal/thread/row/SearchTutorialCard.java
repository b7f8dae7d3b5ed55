/*
 * Card row for the search tutorial, built by CardRowBuilder. The card's title, description, image,
 * button text and background color are fixed resource ids. getButtonClickListener returns a new
 * DeleteClickListener bound to this card each time it is called.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.MultiPurposeCardHolder;
import app.list.adapter.base.CardRowBuilder;

/**
 * Tutorial card for the new search.
 */
public class SearchTutorialCard extends CardRowBuilder<SearchTutorialCard.Listener> {

    public SearchTutorialCard(SearchTutorialCard.Listener listener) {
        super(listener);
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        return new DeleteClickListener(this);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.new_search_tutorial_card_button;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.new_search_tutorial_card_background;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.new_search_tutorial_card_description;
    }

    @Override
    public int getImageRes() {
        return R.drawable.ic_new_search_tutorial_48dp;
    }

    @Override
    public int getTitleRes() {
        return R.string.new_search_tutorial_card_title;
    }

    /**
     * The listener must also be a CardSource. onButtonClick3 takes the clicked view and the card's
     * holder.
     */
    public interface Listener extends CardRowBuilder.CardSource {
        void onButtonClick3(View v, MultiPurposeCardHolder holder);
    }
}
