package app.sync.action;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.SamePostDeviceAlreadyDoneException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.apps.android.tools.DeviceUtils;

import app.api.parser.PushSettingsParser;
import app.api.request.PepperApiService;
import app.CoroutineUtilsKt;
import app.di.AppGraph;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.paging.Result;
import app.paging.Success;
import app.paging.SystemTimeSource;
import app.account.prefs.UserPrivacyChoicesLocalStoreImpl;
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase;
import app.privacy.choices.PrivacyChoicesProvider;
import app.common.DefaultPreferencesWrapper;
import data.userprivacychoices.GetChoicesBlockingCoroutine;
import data.userprivacychoices.UserPrivacyChoicesRepositoryImpl;
import domain.userprivacychoices.UserPrivacyChoice;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Registers this device for push with the server, and skips the call when nothing sent last time
 * has changed. Registration state lives in the post_device_preferences file.
 */
public class PushDeviceRegistrationTask extends Syncable {
    public final String oauthToken;
    public final String oauthTokenSecret;
    public final String pushToken;
    public final String adjustAdId;
    public final String batchId;
    public final boolean pushEnabled;
    public final String instanceId;
    public final JsonContext ocularContext;

    public PushDeviceRegistrationTask(
            Context context,
            boolean pushEnabled,
            String oauthToken,
            String oauthTokenSecret,
            String token,
            String adjustAdId,
            String batchId,
            String firebaseInstanceId,
            JsonContext ocularContext,
            SyncListener listener
    ) {
        super(context, listener);
        this.pushEnabled = pushEnabled;
        this.oauthToken = oauthToken;
        this.oauthTokenSecret = oauthTokenSecret;
        this.pushToken = token;
        this.adjustAdId = adjustAdId;
        this.batchId = batchId;
        this.instanceId = firebaseInstanceId;
        this.ocularContext = ocularContext;
    }
    
    @Override
    public int performSync(PepperApiService service) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        try {
            ContentResolver resolver = context.getContentResolver();
            String deviceIdString = DeviceUtils.getDeviceId(resolver);
            String firebaseInstanceIdString = AppHelpers.getFirebaseInstanceIdBlocking(com.google.firebase.installations.FirebaseInstallations.getInstance());
            long currentTime = System.currentTimeMillis();
            long applicationInstanceId = PepperApplication.launchTimeMillis;

            SharedPreferences preferences = context.getSharedPreferences("post_device_preferences", Context.MODE_PRIVATE);
            UserPrivacyChoicesRepositoryImpl usecase = new UserPrivacyChoicesRepositoryImpl(new PrivacyChoicesProvider(), new UserPrivacyChoicesLocalStoreImpl(context, new SystemTimeSource()), AppGraph.get(ScheduleDeviceInfoTransmissionUseCase.class));
            // Blocks the sync thread until the stored privacy choices are read. Both flags stay
            // false unless the result is a Success whose entry is Boolean.TRUE. Missing or null
            // entries count as not allowed.
            Result result = (Result) CoroutineUtilsKt.runBlockingDefault(new GetChoicesBlockingCoroutine(usecase));
            boolean audienceMeasurementAllowed = false;
            boolean signalsAllowed = false;

            if (result instanceof Success) {
                Map choices = (Map) ((Success) result).getValue();
                Boolean audienceMeasurement = (Boolean) choices.get(UserPrivacyChoice.AUDIENCE_MEASUREMENT);
                audienceMeasurementAllowed = Boolean.TRUE.equals(audienceMeasurement);
                Boolean signals = (Boolean) choices.get(UserPrivacyChoice.BEHAVIORAL_ADVERTISING);
                signalsAllowed = Boolean.TRUE.equals(signals);
            }

            int lastRequestVersionCode = preferences.getInt("version_code", 0);
            String lastRequestOauthToken = preferences.getString("oauth_token", null);
            String lastRequestOauthTokenSecret = preferences.getString("oauth_token_secret", null);
            String lastRequestDeviceIdString = preferences.getString("device_id", null);
            String lastRequestToken = preferences.getString("token", null);
            String lastRequestFirebaseInstanceId = preferences.getString("firebase_instance_id", null);
            String lastRequestBatchId = preferences.getString("batch_id", null);
            String lastRequestAdjustAdId = preferences.getString("adjust_ad_id", null);

            // nothing changed since the last registration: only refresh the request time
            if (TextUtils.isEmpty(instanceId) && TextUtils.equals(oauthToken, lastRequestOauthToken) && TextUtils.equals(oauthTokenSecret, lastRequestOauthTokenSecret) && TextUtils.equals(deviceIdString, lastRequestDeviceIdString) && TextUtils.equals(pushToken, lastRequestToken) && TextUtils.equals(firebaseInstanceIdString, lastRequestFirebaseInstanceId) && TextUtils.equals(batchId, lastRequestBatchId) && TextUtils.equals(adjustAdId, lastRequestAdjustAdId) && lastRequestVersionCode == 60205) {
                long previousRequestTime = preferences.getLong("last_date_request_done", 0);
                long timeSinceLastRequest;
                // A repeat within 300000 ms (five minutes) in the same app launch is reported as
                // SamePostDeviceAlreadyDoneException. The task still returns 1 and refreshes both
                // timestamps.
                if (previousRequestTime > 0 && (timeSinceLastRequest = currentTime - previousRequestTime) < 300000L && applicationInstanceId == preferences.getLong("application_instance_id", 0)) {
                    AppProviders.logException(new SamePostDeviceAlreadyDoneException(AppProviders.getDeviceInfo(context), oauthToken, oauthTokenSecret, timeSinceLastRequest, deviceIdString, pushToken, firebaseInstanceIdString));
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("last_date_request_done", currentTime);
                editor.putLong("application_instance_id", applicationInstanceId);
                editor.apply();
                return 1;
            }
            PushSettingsParser parser = new PushSettingsParser();
            DefaultPreferencesWrapper preferencesWrapper = new DefaultPreferencesWrapper(context);
            // The install time is cached in the default preferences. On first use it is read from
            // the package info, a non-positive value is replaced by the current time, and the
            // result is stored. If the package is not found, 0 is sent and nothing is cached, so
            // the lookup repeats on the next run.
            long firstInstallTime = preferencesWrapper.preferences.getLong("first_install_date", 0);
            long installTime = firstInstallTime;
            if (installTime == 0) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo("com.tippingcanoe.mydealz", 0);
                        if (packageInfo != null) {
                            installTime = packageInfo.firstInstallTime;
                            if (installTime <= 0) {
                                installTime = System.currentTimeMillis();
                            }
                            DefaultPreferencesWrapper.DefaultPreferencesEditor editor = preferencesWrapper.edit();
                            editor.editor.putLong("first_install_date", installTime);
                            editor.editor.apply();
                        }
                    } catch (PackageManager.NameNotFoundException exception) {
                        AppProviders.logException(exception);
                    }
                }
            }

            // If this throws, nothing below runs and the stored values stay as they were, so the
            // next run does not skip.
            service.registerDevice(parser, pushEnabled, oauthToken, oauthTokenSecret, deviceIdString, pushToken, firebaseInstanceIdString, adjustAdId, batchId, audienceMeasurementAllowed, signalsAllowed, installTime, instanceId, ocularContext);
            ArrayList<PepperPushNotificationSetting> settings = parser.pushNotificationSettings;
            if (settings != null) {
                // Only the three listed setting names become analytics user properties. Other
                // names are ignored.
                for (PepperPushNotificationSetting setting : settings) {
                    if ("push_private_message".equals(setting.name)) {
                        Analytics.setUserProperty(context, "enable_notif_messages", setting.enabled);
                        continue;
                    }
                    if ("push_keyword_alerts".equals(setting.name)) {
                        Analytics.setUserProperty(context, "enable_notif_keyword", setting.enabled);
                        continue;
                    }
                    if ("push_community".equals(setting.name)) {
                        Analytics.setUserProperty(context, "enable_notif_community", setting.enabled);
                    }
                }
            }

            long deviceIdFromServer = parser.deviceId;
            // A value of -1 or lower means the server returned no device id. The previously stored
            // id is then kept.
            if (deviceIdFromServer > -1) {
                Context context = this.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = sharedPreferences.edit();
                editor.putLong("device_id_from_server", deviceIdFromServer);
                editor.apply();
                Analytics.setUserId(context, deviceIdFromServer);
            }

            // Stores exactly the values the skip check compares, so an unchanged next run can
            // skip.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("last_date_request_done", currentTime);
            editor.putLong("application_instance_id", applicationInstanceId);
            editor.putInt("version_code", 60205);
            editor.putString("oauth_token", oauthToken);
            editor.putString("oauth_token_secret", oauthTokenSecret);
            editor.putString("device_id", deviceIdString);
            editor.putString("token", pushToken);
            editor.putString("firebase_instance_id", firebaseInstanceIdString);
            editor.putString("adjust_ad_id", adjustAdId);
            editor.putString("batch_id", batchId);
            editor.apply();
            return 1;
        } catch (DeviceUtils.NullBuildSerialException | UnsupportedEncodingException | NoSuchAlgorithmException e) {
            ErrorSyncableException exception = new ErrorSyncableException(e);
            AppProviders.logException(exception);
            throw exception;
        }
    }
}
