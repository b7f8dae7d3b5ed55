/*
 * Click listener that casts the host to ContinuableScreen and launches the thread screen with that
 * host's thread id, open options and the long value 3. It then finishes the activity that held the
 * button.
 */
package app.ixdetix;

import android.app.Activity;
import android.view.View;

import app.batch.EmptyStateHost;
import app.presentation.activity.BaseThreadActivity;
import app.ui.account.ContinuableScreen;

public final class TrackedFinishListener implements View.OnClickListener {
    public final EmptyStateHost context;

    @Override
    public final void onClick(View v) {
        ContinuableScreen continuableScreen = (ContinuableScreen) this.context;
        Activity activity = continuableScreen.getActivity();
        BaseThreadActivity.startThread(activity, continuableScreen.getOcularContext(), continuableScreen.threadId, 3L, continuableScreen.openOptions);
        activity.finish();
    }

    public TrackedFinishListener(EmptyStateHost context) {
        this.context = context;
    }
}
