/*
 * Callback contract for the back-to-top tutorial card: a card source that also receives the card's
 * button clicks.
 */
package app.deal.thread.row;

import android.view.View;

import app.list.adapter.base.CardRowBuilder;
import app.ui.viewholders.MultiPurposeCardHolder;

public interface BackToTopActionListener extends CardRowBuilder.CardSource {
    void onTutorialButtonClick(View view, MultiPurposeCardHolder holder);
}
