/*
 * Click listener that passes the clicked view and its DealThreadHolder tag to the binder's
 * listener as a header click.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.DealThreadHolder;

public class ThreadClickListener implements View.OnClickListener {
    public final DealThreadHeaderBinder binder;

    public ThreadClickListener(DealThreadHeaderBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.listener.onHeaderClick(v, (DealThreadHolder) v.getTag());
    }
}
