/*
 * Routes a tap on the back-to-top tutorial card's button to the host of the binder that created
 * this listener.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class BackToTopClickListener implements View.OnClickListener {
    public final BackToTopTutorialBinder binder;

    public BackToTopClickListener(BackToTopTutorialBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view's tag must be a MultiPurposeCardHolder, or the cast throws.
        this.binder.host.onTutorialButtonClick(view, (MultiPurposeCardHolder) view.getTag());
    }
}
