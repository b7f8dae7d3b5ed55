/*
 * Describes a tutorial card about customizing. It supplies the card's title, description, image,
 * background color and button text as resource ids to the generic CardRowBuilder, plus a click
 * listener for its button.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.list.adapter.base.CardRowBuilder;

public class CustomizeTutorialCard extends CardRowBuilder<CustomizeTutorialCard.CustomizeTutorialListener> {
    /**
     * The host must handle the tutorial action with the clicked view and its card holder, besides
     * the card source methods it inherits.
     */
    public interface CustomizeTutorialListener extends CardRowBuilder.CardSource {
        void onTutorialAction(View view, MultiPurposeCardHolder holder);
    }

    public CustomizeTutorialCard(CustomizeTutorialListener callback) {
        super(callback);
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        // Each call creates a fresh HeaderClickListener that holds this card.
        return new HeaderClickListener(this);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.customize_tutorial_card_button;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.customize_tutorial_card_background;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.customize_tutorial_card_description;
    }

    @Override
    public int getImageRes() {
        return R.drawable.showcase_tutorial_customize;
    }

    @Override
    public int getTitleRes() {
        return R.string.customize_tutorial_card_title;
    }
}
