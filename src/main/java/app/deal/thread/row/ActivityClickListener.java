package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class ActivityClickListener implements View.OnClickListener {
    public final DealThreadHeaderBinder binder;

    public ActivityClickListener(DealThreadHeaderBinder binder) {
        this.binder = binder;
    }

    /**
     * The binder's listener must be a DealThreadHeaderListener and the view's tag a
     * DealThreadHolder, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        this.binder.listener.onGetDealClick(v, (DealThreadHolder)v.getTag());
    }
}
