/*
 * Resets the sync state kept in shared preferences. clearSyncPreferences first drops five fixed
 * last-sync and cleanup date keys. It then removes the event, badge and bririnia configuration
 * tokens together with their dates. The smileys, country and location tokens and their dates are
 * removed only when clearContentTokens is true. Each group of removals is staged on its own editor
 * and written with apply(), and the cache DAO is emptied last.
 */
package app.ixdetix;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import app.account.prefs.AppPreferences;

import com.pelnono.apps.android.app.PepperApplication;

public class SyncPreferencesCleaner {
    public static void clearSyncPreferences(AppPreferences appPreferences, boolean clearContentTokens) {
        AppPreferences.PreferencesEditor edit = appPreferences.edit();
        SharedPreferences sharedPreferences = appPreferences.getPreferences();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        // Keys outside the five-name list are skipped. Removals are only staged on the editor and
        // take effect at apply(), so the map being iterated is not changed during the loop.
        for (String str : sharedPreferences.getAll().keySet()) {
            if (!(Intrinsics.areEqual("last_date_sync_section_deal_groups", str) || Intrinsics.areEqual("last_date_sync_section_discussion_groups", str) || Intrinsics.areEqual("last_date_sync_discussion_groups", str) || Intrinsics.areEqual("last_date_sync_badges", str) || Intrinsics.areEqual("clean_database_last_start_date", str))) {
                continue;
            } else {
                edit.editor.remove(str);
            }
        }
        edit.editor.apply();
        // A fresh editor is taken after each apply() so each batch of removals is written on its
        // own.
        edit = appPreferences.edit();
        edit.clearConfigurationToken();
        edit.editor.remove("pepper_event_configuration_token");
        edit.editor.remove("pepper_event_configuration_token_date");
        edit.editor.remove("pepper_badge_configuration_token");
        edit.editor.remove("pepper_badge_configuration_token_date");
        edit.editor.remove("pepper_bririnia_configuration_token");
        edit.editor.remove("pepper_bririnia_configuration_token_date");
        edit.clearConfigurationToken();
        edit.editor.apply();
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
        // The cached counters table is cleared on every call, after all preference edits are applied.
        PepperApplication.sharedPreferencesDatabase.getCacheDao().deleteAll();
    }
}
