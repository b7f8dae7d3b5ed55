/*
 * Click listener that closes the host's activity. The activity is looked up through AppProviders
 * at the moment of each click and is not stored by the listener.
 */
package app.ixdetix;

import android.view.View;

import app.batch.EmptyStateHost;
import app.di.AppProviders;

public final class DismissActivityListener implements View.OnClickListener {
    public final EmptyStateHost host;

    @Override
    public final void onClick(View v) {
        AppProviders.getActivity(this.host).finish();
    }

    public DismissActivityListener(EmptyStateHost host) {
        this.host = host;
    }
}
