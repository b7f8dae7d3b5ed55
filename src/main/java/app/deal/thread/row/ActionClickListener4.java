/*
 * Click handler that sets the header item's clickState to 1, then passes the clicked view and the
 * TimestampViewHolderBase held in its tag to the item's listener.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.TimestampViewHolderBase;

public final class ActionClickListener4 implements View.OnClickListener {
    public final ThreadHeaderItem presenter;

    public ActionClickListener4(ThreadHeaderItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.clickState = 1;
        this.presenter.listener.onTimestampClick(v, (TimestampViewHolderBase)v.getTag());
    }
}
