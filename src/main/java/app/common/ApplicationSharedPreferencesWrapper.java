package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the app's own screens that is kept across runs (for example whether a tutorial card was
 * dismissed), in its own preferences file.
 */
public class ApplicationSharedPreferencesWrapper {

    private static final String APPLICATION_PREFERENCES = "application_preferences";

    public final SharedPreferences preferences;

    public ApplicationSharedPreferencesWrapper(Context context) {
        this.preferences = context.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
    }

    public AppPreferencesEditor edit() {
        return new AppPreferencesEditor(preferences);
    }

    /** Changes staged on prefsEditor are saved by its apply(). */
    public static final class AppPreferencesEditor {

        public final SharedPreferences.Editor prefsEditor;

        public AppPreferencesEditor(SharedPreferences preferences) {
            this.prefsEditor = preferences.edit();
        }
    }
}
