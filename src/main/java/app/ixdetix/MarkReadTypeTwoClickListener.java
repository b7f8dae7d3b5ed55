/*
 * Click handler that treats its host as a ContinuableScreen. It starts that screen's thread
 * through BaseThreadActivity.startThread with the fixed type value 2L and the screen's own open
 * options, then finishes the activity that launched it.
 */
package app.ixdetix;

import android.app.Activity;
import android.view.View;

import app.batch.EmptyStateHost;
import app.presentation.activity.BaseThreadActivity;
import app.ui.account.ContinuableScreen;

/**
 * Opens the host screen's thread with type 2 and finishes the current activity.
 */
public final class MarkReadTypeTwoClickListener implements View.OnClickListener {
    public final EmptyStateHost host;

    public MarkReadTypeTwoClickListener(EmptyStateHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The host must also be a ContinuableScreen, or this cast throws ClassCastException on the
        // first click.
        ContinuableScreen screen = (ContinuableScreen) host;
        Activity activity = screen.getActivity();
        BaseThreadActivity.startThread(
                activity,
                screen.getOcularContext(),
                screen.threadId,
                2L,
                screen.openOptions
        );
        // Finishing after the thread is started means Back from the new thread screen does not
        // return to this activity.
        activity.finish();
    }
}
