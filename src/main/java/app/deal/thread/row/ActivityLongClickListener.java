package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class ActivityLongClickListener implements View.OnClickListener {
    public final DealThreadHeaderBinder binder;

    public ActivityLongClickListener(DealThreadHeaderBinder binder) {
        this.binder = binder;
    }

    /**
     * Forwards to onMerchantClick. The binder's listener must be a DealThreadHeaderListener and
     * the view's tag a DealThreadHolder.
     */
    @Override
    public void onClick(View v) {
        this.binder.listener.onMerchantClick(v, (DealThreadHolder)v.getTag());
    }
}
