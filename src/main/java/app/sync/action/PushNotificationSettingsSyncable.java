/*
 * Fetches this device's record from the API, copies three push settings into analytics user
 * properties and checks the device's Firebase token. performSync passes the Android device id to
 * client.getDevice, which fills a PushSettingsParser, and the settings list is then kept in
 * notificationSettings for the caller. A missing server-side token is logged and a device update
 * is scheduled. A present token is given to a FirebaseTokenVerifier, which receives the locally
 * fetched token on the main thread.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import app.api.request.PepperApiService;
import app.ixdetix.Analytics;
import app.api.parser.PushSettingsParser;
import app.di.AppProviders;
import app.work.schedule.PostDeviceScheduler;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.MissingFirebaseTokenException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class PushNotificationSettingsSyncable extends Syncable {

    /**
     * Null until performSync runs. Afterwards it holds whatever list the parser produced, which
     * may be null or empty.
     */
    public ArrayList<PepperPushNotificationSetting> notificationSettings;

    public PushNotificationSettingsSyncable(Context context) {
        super(context);
    }

    @Override
    public int performSync(PepperApiService client) throws ErrorSyncableException {

        PushSettingsParser parser = new PushSettingsParser();

        {
            // The device is looked up by its Android id (AppProviders.getDeviceId does not throw); lookup failures come
            // as the client's ErrorSyncableException.
            client.getDevice(parser, AppProviders.getDeviceId(context.getContentResolver()));

            ArrayList<PepperPushNotificationSetting> settings = parser.pushNotificationSettings;

            // A null list skips the analytics update entirely, and settings with any other name
            // are ignored.
            if (settings != null) {
                for (PepperPushNotificationSetting setting : settings) {
                    if ("push_private_message".equals(setting.name)) {
                        Analytics.setUserProperty(context, "enable_notif_messages", setting.enabled);
                    } else if ("push_keyword_alerts".equals(setting.name)) {
                        Analytics.setUserProperty(context, "enable_notif_keyword", setting.enabled);
                    } else if ("push_community".equals(setting.name)) {
                        Analytics.setUserProperty(context, "enable_notif_community", setting.enabled);
                    }
                }
            }
        }

        String firebaseToken = parser.firebaseToken;

        // isEmpty treats null and empty the same way, so either one leads to the logged exception
        // and the rescheduled device update.
        if (TextUtils.isEmpty(firebaseToken)) {
            // no firebase token for device
            AppProviders.logException(new MissingFirebaseTokenException());

            // reschedule the device update
            PostDeviceScheduler.scheduleDeviceUpdate(context);
        } else {
            // The listener runs later on the main thread, after performSync may already have
            // returned, so its outcome does not change the result code.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD,
                                        new FirebaseTokenVerifier(this, firebaseToken));
        }

        notificationSettings = parser.pushNotificationSettings;
        // Returns 1 only when at least one setting came back, otherwise 2, whichever token branch
        // ran above.
        return notificationSettings != null && !notificationSettings.isEmpty() ? 1 : 2;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Only a 400 with code 20001 gets the specific result. Other 400s fall through to the base
        // mapping.
        if (statusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20001) {
            return 61460;
        }
        return super.mapHttpError(e, statusCode, errorCode);
    }
}
