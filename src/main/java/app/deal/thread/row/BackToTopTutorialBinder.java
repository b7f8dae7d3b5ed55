/*
 * Supplies the back-to-top tutorial card's title, description, button text, background color and
 * image to CardRowBuilder. It also supplies a click listener that hands button taps back to the
 * host given at construction.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.list.adapter.base.CardRowBuilder;

public class BackToTopTutorialBinder extends CardRowBuilder<BackToTopActionListener> {
    @Override
    public View.OnClickListener getButtonClickListener() {
        // Each call makes a new listener tied to this binder, so taps reach the host passed to
        // super.
        return new BackToTopClickListener(this);
    }

    public BackToTopTutorialBinder(BackToTopActionListener host) {
        super(host);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.back_to_top_of_comments_tutorial_card_button;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.back_to_top_tutorial_card_background;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.back_to_top_of_comments_tutorial_card_description;
    }

    @Override
    public int getImageRes() {
        // A literal resource id rather than an R field; the card shows whatever drawable this id
        // resolves to.
        return 2131230976;
    }

    @Override
    public int getTitleRes() {
        return R.string.back_to_top_of_comments_tutorial_card_title;
    }
}
