/*
 * Click listener that forwards each click to the host's onRefreshRequested. The host must also
 * implement RefreshListener, or the cast fails when clicked.
 */
package app.ixdetix;

import android.view.View;

import app.batch.EmptyStateHost;
import app.batch.RefreshListener;

public final class RefreshClickAltListener implements View.OnClickListener {
    public final EmptyStateHost host;

    @Override
    public final void onClick(View v) {
        ((RefreshListener) this.host).onRefreshRequested();
    }

    public RefreshClickAltListener(EmptyStateHost host) {
        this.host = host;
    }
}
