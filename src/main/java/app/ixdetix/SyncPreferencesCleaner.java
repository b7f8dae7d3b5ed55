package app.ixdetix;

import android.content.SharedPreferences;

import app.account.prefs.AppPreferences;

import com.pelnono.apps.android.app.PepperApplication;

public class SyncPreferencesCleaner {
    public static void clearSyncPreferences(AppPreferences appPreferences, boolean clearContentTokens) {
        AppPreferences.PreferencesEditor edit = appPreferences.edit();
        SharedPreferences sharedPreferences = appPreferences.preferences;
        v.r.b.j.e(sharedPreferences, "sharedPreferences");
        // Keys are removed through the editor, not the map, so iterating getAll() stays valid.
        for (String str : sharedPreferences.getAll().keySet()) {
            // Only these five sync and cleanup dates are removed; every other key stays.
            if (!(v.r.b.j.a("last_date_sync_section_deal_groups", str) || v.r.b.j.a("last_date_sync_section_discussion_groups", str) || v.r.b.j.a("last_date_sync_discussion_groups", str) || v.r.b.j.a("last_date_sync_badges", str) || v.r.b.j.a("clean_database_last_start_date", str))) {
                continue;
            } else {
                edit.editor.remove(str);
            }
        }
        // The date removals are committed before a new editor is opened for the token removals.
        edit.editor.apply();
        edit = appPreferences.edit();
        edit.removeExtraConfigurationTokens();
        edit.editor.remove("pepper_event_configuration_token");
        edit.editor.remove("pepper_event_configuration_token_date");
        edit.editor.remove("pepper_badge_configuration_token");
        edit.editor.remove("pepper_badge_configuration_token_date");
        edit.editor.remove("pepper_bririnia_configuration_token");
        edit.editor.remove("pepper_bririnia_configuration_token_date");
        edit.removeExtraConfigurationTokens();
        edit.editor.apply();
        // Smiley, country and location tokens are removed only when asked; event, badge and mascot
        // card tokens always are.
        if (clearContentTokens) {
            edit = appPreferences.edit();
            edit.editor.remove("pepper_smileys_configuration_token");
            edit.editor.remove("pepper_smileys_configuration_token_date");
            edit.editor.remove("pepper_country_configuration_token");
            edit.editor.remove("pepper_country_configuration_token_date");
            edit.editor.remove("pepper_location_configuration_token");
            edit.editor.remove("pepper_location_configuration_token_date");
            edit.editor.apply();
        }
        // The sync table is cleared on every call, after all preference edits are applied.
        PepperApplication.sharedPreferencesDatabase.syncDao().clear();
    }
}
