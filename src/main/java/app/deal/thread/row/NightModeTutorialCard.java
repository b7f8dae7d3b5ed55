/*
 * Describes a night mode tutorial card. It supplies the card's title, description, image,
 * background color and button text as resource ids to the generic CardRowBuilder, plus a click
 * listener for its button.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.list.adapter.base.CardRowBuilder;

public class NightModeTutorialCard extends CardRowBuilder<NightModeTutorialCard.NightModeTutorialListener> {
    /**
     * The host must handle the night mode action with the clicked view and its card holder,
     * besides the card source methods it inherits.
     */
    public interface NightModeTutorialListener extends CardRowBuilder.CardSource {
        void onNightModeAction(View view, MultiPurposeCardHolder holder);
    }

    public NightModeTutorialCard(NightModeTutorialListener callback) {
        super(callback);
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        // Each call creates a fresh ReportClickListener that holds this card.
        return new ReportClickListener(this);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.night_mode_tutorial_card_go_ninja_go;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.night_mode_tutorial_card_background;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.night_mode_tutorial_card_description;
    }

    @Override
    public int getImageRes() {
        return R.drawable.showcase_tutorial_night_mode;
    }

    @Override
    public int getTitleRes() {
        return R.string.night_mode_tutorial_card_title;
    }
}
