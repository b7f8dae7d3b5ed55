/*
 * Click handler for a temperature alerts tutorial card that forwards each click to the card's
 * host.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class PostActionClickListener implements View.OnClickListener {
    public final TemperatureAlertsTutorialCard binder;

    public PostActionClickListener(TemperatureAlertsTutorialCard binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's tag must be a MultiPurposeCardHolder; any other tag throws
        // ClassCastException.
        MultiPurposeCardHolder holder2 = (MultiPurposeCardHolder) view.getTag();
        binder.host.onButtonClick4(view, holder2);
    }
}
