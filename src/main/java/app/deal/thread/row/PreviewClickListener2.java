/*
 * Click listener that takes the AdditionalInfoViewHolder stored in the clicked view's tag and
 * passes it to the binder's action listener.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.AdditionalInfoViewHolder;

public class PreviewClickListener2 implements View.OnClickListener {
    public final DiscussionRowBinder binder;

    public PreviewClickListener2(DiscussionRowBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.actionListener.onActionClick(v, (AdditionalInfoViewHolder) v.getTag());
    }
}
