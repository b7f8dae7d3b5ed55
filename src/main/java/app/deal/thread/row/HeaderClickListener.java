/*
 * Sends a click to the delegate card's host as a tutorial action. The clicked view's tag must hold
 * a MultiPurposeCardHolder, or the cast throws.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class HeaderClickListener implements View.OnClickListener {
    public HeaderClickListener(CustomizeTutorialCard clickDelegate) {
        this.delegate = clickDelegate;
    }

    public final CustomizeTutorialCard delegate;

    @Override
    public final void onClick(View view) {
        delegate.host.onTutorialAction(view, (MultiPurposeCardHolder) view.getTag());
    }
}
