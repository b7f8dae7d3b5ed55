/*
 * Click listener that reads the AdditionalInfoViewHolder stored as the clicked view's tag and
 * forwards it to the binder's listener as an overflow action.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.AdditionalInfoViewHolder;

public class HeaderClickListener2 implements View.OnClickListener {
    public final DiscussionRowBinder binder;

    public HeaderClickListener2(DiscussionRowBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.listener.onActionOverflow(v, (AdditionalInfoViewHolder) v.getTag());
    }
}
