/*
 * Click listener that finishes the host's activity. The activity is resolved through AppProviders
 * inside onClick each time, not kept as a field.
 */
package app.ixdetix;

import android.view.View;

import app.batch.EmptyStateHost;
import app.di.AppProviders;

public final class FinishActivityListener implements View.OnClickListener {
    public final EmptyStateHost host;

    @Override
    public final void onClick(View v) {
        AppProviders.getActivity(this.host).finish();
    }

    public FinishActivityListener(EmptyStateHost host) {
        this.host = host;
    }
}
