/*
 * Card row for the temperature alerts tutorial, built by CardRowBuilder. The card's title,
 * description, image, button text and background color are fixed resource ids.
 * getButtonClickListener returns a new PostActionClickListener bound to this card each time it is
 * called.
 */
package app.deal.thread.row;

import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.MultiPurposeCardHolder;
import app.list.adapter.base.CardRowBuilder;

/**
 * Tutorial card for temperature alerts.
 */
public class TemperatureAlertsTutorialCard extends CardRowBuilder<TemperatureAlertsTutorialCard.Listener> {

    public TemperatureAlertsTutorialCard(TemperatureAlertsTutorialCard.Listener listener) {
        super(listener);
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        return new PostActionClickListener(this);
    }

    @Override
    public int getButtonTextRes() {
        return R.string.temperature_alerts_tutorial_card_button;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.temperature_alerts_tutorial_card_background;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.temperature_alerts_tutorial_card_description;
    }

    @Override
    public int getImageRes() {
        return R.drawable.tutorial_temperature_alerts;
    }

    @Override
    public int getTitleRes() {
        return R.string.temperature_alerts_tutorial_card_title;
    }

    /**
     * The listener must also be a CardSource. onButtonClick4 takes the clicked view and the card's
     * holder.
     */
    public interface Listener extends CardRowBuilder.CardSource {
        void onButtonClick4(View v, MultiPurposeCardHolder holder);
    }
}
