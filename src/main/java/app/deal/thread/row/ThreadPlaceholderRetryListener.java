/*
 * Forwards a tap on a keyword header row's secondary button to the header item's listener.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.NewKeywordHolder;

public final class ThreadPlaceholderRetryListener
    implements View.OnClickListener
{
    public final KeywordHeaderItem item;

    public ThreadPlaceholderRetryListener(KeywordHeaderItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        // The view's tag must be a NewKeywordHolder, or the cast throws.
        this.item.listener.onSecondaryClick(view, (NewKeywordHolder) view.getTag());
    }
}
