/*
 * Deferred step that dispatches the stored intent through the notification dispatch activity and
 * then closes it. NotificationDispatchObserver stores it as the activity's pending callback.
 */
package app.presentation.activity;

import android.content.Intent;

import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;

public final class DispatchFinishRunnable implements Runnable {
    public final AndroidNotificationDispatchActivity activity;
    public final Intent intent;

    public DispatchFinishRunnable(AndroidNotificationDispatchActivity p, Intent i) {
        this.activity = p;
        this.intent = i;
    }

    @Override
    public final void run() {
        this.activity.dispatchIntents(this.intent);
        // finish() is skipped when the activity is already finishing.
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
