/*
 * Sends a click to the binder listener's description retry callback, passing only the clicked view
 * and no holder.
 */
package app.deals.thread.list.holders.binders;

import android.view.View;

public final class PlaceholderRetryClickListener implements View.OnClickListener {
    public final DescriptionPlaceholderBinder binder;

    public PlaceholderRetryClickListener(DescriptionPlaceholderBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onDescriptionRetryClick(view);
    }
}
