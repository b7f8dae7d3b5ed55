package app.sync.action;

import android.text.TextUtils;

import app.di.AppProviders;
import app.work.schedule.PostDeviceScheduler;
import com.pelnono.apps.android.api.exception.MismatchFirebaseTokenException;

/**
 * Compares the token passed to onSuccess with the token the device was posted with. A null or empty result
 * is ignored.
 */
public final class FirebaseTokenVerifier implements com.google.android.gms.tasks.OnSuccessListener<Object> {

    public final PushNotificationSettingsSyncable syncable;
    public final String expectedToken;

    public FirebaseTokenVerifier(PushNotificationSettingsSyncable syncable, String expectedToken) {
        this.syncable = syncable;
        this.expectedToken = expectedToken;
    }

    @Override
    public final void onSuccess(Object o) {
        // A result that is not a String throws ClassCastException here.
        String latestToken = (String) o;
        // report a changed token and post the device again
        if (!TextUtils.isEmpty(latestToken) && !latestToken.equals(expectedToken)) {
            AppProviders.logException(new MismatchFirebaseTokenException(latestToken, expectedToken));
            PostDeviceScheduler.scheduleDeviceUpdate(syncable.context);
        }
    }
}
