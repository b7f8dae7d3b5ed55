/*
 * Hands a click on an additional-info row view to the DiscussionRowBinder's listener as its middle
 * action; a view tagged with another type throws ClassCastException.
 */
package app.deals.thread.list.holders.binders;

import android.view.View;

import app.deal.thread.row.DiscussionRowBinder;
import app.ui.viewholders.AdditionalInfoViewHolder;

public final class AdditionalInfoLikeClickListener implements View.OnClickListener {
    /**
     * Its listener is looked up again on every click.
     */
    public final DiscussionRowBinder binder;

    public AdditionalInfoLikeClickListener(DiscussionRowBinder binder) {
        this.binder = binder;
    }

    /**
     * Forwards to onActionMiddle; the view's tag must be its AdditionalInfoViewHolder.
     */
    @Override
    public void onClick(View view) {
        binder.listener.onActionMiddle(view, (AdditionalInfoViewHolder) view.getTag());
    }
}
