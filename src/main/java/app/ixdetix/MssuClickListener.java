/*
 * Click handler that opens MssuActivity from its host. It passes the host's ocular context and
 * picks the Activity or the Fragment start route depending on the runtime type of the host.
 */
package app.ixdetix;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.batch.EmptyStateHost;
import app.ixdetix.emptystate.EmptyStateActions;

import com.pelnono.presentation.mssu.MssuActivity;

/**
 * Opens the MSSU screen from a host that is either an activity or a fragment.
 */
public final class MssuClickListener implements View.OnClickListener {
    public final EmptyStateHost host;

    public MssuClickListener(EmptyStateHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Any host that is not an Activity is cast to Fragment. In both branches the host must
        // also implement EmptyStateActions, or the cast throws ClassCastException.
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            EmptyStateActions actions = (EmptyStateActions) host;
            MssuActivity.Companion.start(activity, actions.getOcularContext());
        } else {
            Fragment fragment = (Fragment) host;
            EmptyStateActions actions = (EmptyStateActions) host;
            MssuActivity.Companion.startFromFragment(fragment, actions.getOcularContext());
        }
    }
}
