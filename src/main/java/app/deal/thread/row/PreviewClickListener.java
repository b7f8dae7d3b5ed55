/*
 * Click handler for an ImprovedNotificationsTutorialCard that passes the clicked view and its
 * tagged MultiPurposeCardHolder to the card host's onNotificationsButtonClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class PreviewClickListener implements View.OnClickListener {

    public final ImprovedNotificationsTutorialCard owner;

    public PreviewClickListener(ImprovedNotificationsTutorialCard card) {
        owner = card;
    }

    @Override
    public final void onClick(View view) {
        owner.host.onNotificationsButtonClick(view, (MultiPurposeCardHolder) view.getTag());
    }
}
