/*
 * Reacts to the landing state while a notification is being dispatched, and acts only when it was
 * created with null extras. A Customize state dispatches the activity's intent and finishes at
 * once. Any other state opens the privacy choices screen and parks the same dispatch-and-finish
 * step as the activity's pending callback.
 */
package app.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity;

import app.zalletor.LandingState;

public final class NotificationDispatchObserver implements Observer<LandingState> {
    public final AndroidNotificationDispatchActivity activity;
    public final Bundle extras;

    public NotificationDispatchObserver(AndroidNotificationDispatchActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public final void onChanged(LandingState state) {
        // With non-null extras, every change is ignored.
        if (this.extras == null) {
            Intent intent = this.activity.getIntent();
            if (!(state instanceof LandingState.Customize)) {
                // Ask for the privacy choices first; the dispatch runs once they are done
                this.activity.pendingCallback = new DispatchFinishRunnable(this.activity, intent);
                Context baseContext = this.activity.getBaseContext();
                Intent privacyIntent = new Intent(baseContext, UserPrivacyChoicesActivity.class);
                // CLEAR_TOP clears any activities stacked above an existing privacy choices screen
                // instead of adding another on top. Request code 20443 tags the result that comes
                // back to the activity.
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivityForResult(privacyIntent, 20443);
            } else {
                this.activity.dispatchIntents(intent);
                if (!this.activity.isFinishing()) {
                    this.activity.finish();
                }
            }
        }
    }
}
