/*
 * Click listener that starts a thread screen through BaseThreadActivity.startThread, using the
 * host's thread id, its open options and the long value 4, then finishes the current activity. The
 * host must be a ContinuableScreen, or the cast fails when clicked.
 */
package app.ixdetix;

import android.app.Activity;
import android.view.View;

import app.batch.EmptyStateHost;
import app.presentation.activity.BaseThreadActivity;
import app.ui.account.ContinuableScreen;

public final class TrackedFinishAltListener implements View.OnClickListener {
    public final EmptyStateHost host;

    @Override
    public final void onClick(View v) {
        ContinuableScreen continuableScreen = (ContinuableScreen) this.host;
        Activity activity = continuableScreen.getActivity();
        BaseThreadActivity.startThread(activity, continuableScreen.getOcularContext(), continuableScreen.threadId, 4L, continuableScreen.openOptions);
        activity.finish();
    }

    public TrackedFinishAltListener(EmptyStateHost host) {
        this.host = host;
    }
}
