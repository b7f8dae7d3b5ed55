package app.helpers;

import android.app.Activity;
import android.view.View;
import app.batch.EmptyStateHost;
import app.presentation.activity.BaseThreadActivity;
import app.ui.account.ContinuableScreen;

/**
 * The button of an empty view that expected a voucher thread: opens the screen's thread as a voucher
 * (type 2) and closes this screen, as TrackedFinishListener does for discussions.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final EmptyStateHost host;

    @Override
    public final void onClick(View v) {
        // The host must be a ContinuableScreen; any other host throws ClassCastException on click.
        ContinuableScreen continuableScreen = (ContinuableScreen) this.host;
        Activity activity = continuableScreen.getActivity();
        BaseThreadActivity.startThread(activity, continuableScreen.getOcularContext(), continuableScreen.threadId, 2L, continuableScreen.openOptions);
        activity.finish();
    }

    public NextButtonListener(EmptyStateHost host) {
        this.host = host;
    }
}
