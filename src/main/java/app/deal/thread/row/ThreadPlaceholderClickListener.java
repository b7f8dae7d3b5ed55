/*
 * Forwards a tap on the keyword header tutorial card's primary button to the card's host.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.MultiPurposeCardHolder;

public final class ThreadPlaceholderClickListener
    implements View.OnClickListener
{
    public final KeywordHeaderItem.KeywordHeaderTutorialCard owner;

    public ThreadPlaceholderClickListener(KeywordHeaderItem.KeywordHeaderTutorialCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // The view's tag must be the card's MultiPurposeCardHolder, or the cast throws.
        this.owner.host.onPrimaryClick(view, (MultiPurposeCardHolder) view.getTag());
    }
}
