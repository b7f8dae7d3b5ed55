package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import com.tippingcanoe.mydealz.R;

/**
 * The settings the user changes on the settings screens, kept in the default shared preferences
 * under the keys those screens use.
 */
public class DefaultPreferencesWrapper {

    public final SharedPreferences preferences;

    public DefaultPreferencesWrapper(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public DefaultPreferencesEditor edit() {
        return new DefaultPreferencesEditor(preferences);
    }

    /** The URI of the notification sound; the system's default sound until the user picks one, "" for none. */
    public String getRingtoneUri(Context context) {
        return preferences.getString(context.getString(R.string.preferences_android_notifications_ringtone_key),
                Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    public boolean isVibrateEnabled(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_android_notifications_vibrate_key), true);
    }

    public boolean isLightsEnabled(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_android_notifications_notification_light_key), true);
    }

    /** Whether images marked not safe for work are shown; hidden until the user allows them. */
    public boolean isNsfwContentVisible(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_application_show_nsfw_images_key), false);
    }

    /** The ids of the threads the user hid from the lists, comma separated; "" for none. */
    public String getFavoriteIdsRaw(Context context) {
        return preferences.getString(context.getString(R.string.preferences_application_hidden_thread_ids_key), "");
    }

    /** Whether the lists may show the threads of the user's history. */
    public boolean isNotificationsEnabled(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_application_history_threads_key), true);
    }

    /** Whether the lists may show threads of muted users. */
    public boolean isSoundEnabled(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_application_muted_threads_key), true);
    }

    /** Whether the lists may show threads the user has already seen. */
    public boolean isPromoEnabled(Context context) {
        return preferences.getBoolean(context.getString(R.string.preferences_application_seen_threads_key), true);
    }

    /** The ids of the locations the deal feed is filtered by, comma separated; "" for no filter. */
    public String getLocationFilter(Context context) {
        return preferences.getString(context.getString(R.string.preferences_application_location_filter_key), "");
    }

    /** Changes staged on editor are saved by its apply(). */
    public static final class DefaultPreferencesEditor {

        public final SharedPreferences.Editor editor;

        public DefaultPreferencesEditor(SharedPreferences preferences) {
            this.editor = preferences.edit();
        }
    }
}
