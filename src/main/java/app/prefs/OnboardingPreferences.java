package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "onboarding_preferences" file, where the screens record which onboarding they have shown.
 */
public class OnboardingPreferences {
    public final SharedPreferences preferences;

    public OnboardingPreferences(Context context) {
        this.preferences = context.getSharedPreferences("onboarding_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Each call opens a new batch; the caller applies it.
     */
    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        public final SharedPreferences.Editor preferencesEditor;

        public Editor(SharedPreferences.Editor preferencesEditor) {
            this.preferencesEditor = preferencesEditor;
        }
    }
}
