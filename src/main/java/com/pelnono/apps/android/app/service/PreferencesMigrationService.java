/*
 * Upgrades the app's stored SharedPreferences from the schema version last recorded to the current
 * one when the job runs. The recorded number is read from "preferences_version" through the
 * wrapper. A chain of "if (version < N)" blocks then runs in ascending order. The blocks rename,
 * copy, reset or delete keys across the default, "application_preferences", "pepper_preferences",
 * "firebase_preferences" and "account_preferences" files, and one block copies signed-in account
 * values into the database through the settings DAO. The local version only steers which later
 * blocks run, and the stored value is overwritten with 23 at the end.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.pelnono.apps.android.app.PepperApplication;
import com.tippingcanoe.mydealz.R;

import app.core.android.common.account.helper.util.AccountUtils;
import app.common.DefaultPreferencesWrapper;
import app.db.dao.AuthenticatedUserDao;
import app.db.entity.AuthenticatedUserEntity;
import app.core.data.db.field.AccountField;

/**
 * JobIntentService calls onHandleWork on a background thread, so the preference disk reads and the
 * database insert below do not run on the UI thread.
 */
public class PreferencesMigrationService extends JobIntentService {
    /**
     * Fallback used when no version has been stored, set to 0 in the static block, so an install
     * that was never migrated enters every block from the first.
     */
    public static final int DEFAULT_VERSION;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DefaultPreferencesWrapper preferences = new DefaultPreferencesWrapper(this);
        // The key must match the one written at the end; otherwise every run would start again
        // from DEFAULT_VERSION and repeat all migrations.
        int version = preferences.sharedPreferences.getInt("preferences_version", DEFAULT_VERSION);
        SharedPreferences defaultSharedPreferences;
        // Version 1 turns the numeric start-tab position into a value under
        // "application_start_tab" and renames the hottest "topic" keys to "group" keys.
        if (version < 1) {
            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Converts only when the new key is absent and the old one present, so a start tab
            // that is already chosen is never overwritten.
            if (!defaultSharedPreferences.contains("application_start_tab") && defaultSharedPreferences.contains("application_start_tab_position")) {
                try {
                    // The position is stored as a string and is shifted by one to index the compat
                    // array. For example, a stored "2" gives index 3, which is used only if the
                    // array has at least four entries. A stored "-1" gives 0, which the check
                    // below rejects.
                    int startTabIndex = Integer.parseInt(defaultSharedPreferences.getString("application_start_tab_position", "0")) + 1;
                    String[] stringArray = getResources().getStringArray(R.array.compat_v1_preferences_application_start_tab_position_values);

                    // Out-of-range indexes leave "application_start_tab" unset.
                    if (startTabIndex > 0 && startTabIndex < stringArray.length) {
                        defaultSharedPreferences
                                .edit()
                                .putString("application_start_tab", stringArray[startTabIndex])
                                .apply();
                    }
                } catch (NumberFormatException e) {
                    // An unparsable stored position is dropped below
                }
            }

            // The old position key is removed whether or not it was converted, including after a
            // parse failure.
            defaultSharedPreferences
                    .edit()
                    .remove("application_start_tab_position")
                    .apply();

            SharedPreferences applicationPreferences = getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
            // Each topic value is copied to its group key, with defaults of -1, 0 and null when
            // absent, and the topic keys are removed in the same edit. The reads run before apply,
            // so they still see the old values. A missing title is passed as null, which the
            // Editor treats as removing the group title.
            applicationPreferences
                    .edit()
                    .putLong("hottest_selected_group_id", applicationPreferences.getLong("hottest_selected_topic_id", -1))
                    .putInt("hottest_selected_group_position", applicationPreferences.getInt("hottest_selected_topic_position", 0))
                    .putString("hottest_selected_group_title", applicationPreferences.getString("hottest_selected_topic_title", null))
                    .remove("hottest_selected_topic_id")
                    .remove("hottest_selected_topic_position")
                    .remove("hottest_selected_topic_title")
                    .apply();

            version = 1;
        }

        // Renames the groups-sync flag and keeps its value; the flag becomes true when it was
        // never set.
        if (version < 2) {
            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            defaultSharedPreferences
                    .edit()
                    .putBoolean("synchronization_sync_deal_groups_next_time", defaultSharedPreferences.getBoolean("synchronization_sync_groups_next_time", true))
                    .remove("synchronization_sync_groups_next_time")
                    .apply();
            version = 2;
        }

        if (version < 3) {
            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The single notifications switch (default true) seeds both the alerts and the
            // messages switches before it and the conversations key are removed.
            boolean enabled = defaultSharedPreferences.getBoolean("android_notifications_enabled", true);
            defaultSharedPreferences
                    .edit()
                    .putBoolean("android_notifications_alerts", enabled)
                    .putBoolean("android_notifications_messages", enabled)
                    .remove("android_notifications_enabled")
                    .remove("android_notifications_pepper_conversations")
                    .apply();
            version = 3;
        }

        if (version < 4) {
            // Nothing to migrate for this version
            version = 4;
        }

        // Drops three privacy keys along with the alerts and messages switches written in version
        // 3, so the values copied there do not survive this block.
        if (version < 6) {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .remove("allow_to_be_followed")
                    .remove("invisible")
                    .remove("messageable")
                    .apply();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .remove("android_notifications_alerts")
                    .remove("android_notifications_messages")
                    .apply();
            version = 6;
        }

        if (version < 7) {
            // Nothing to migrate for this version
            version = 7;
        }

        if (version < 8) {
            // Nothing to migrate for this version
            version = 7;
        }

        // Removes every default-preferences key starting with "pepper_notifications_" through one
        // editor, which is applied once after the loop.
        if (version < 9) {
            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            for (String key : defaultSharedPreferences.getAll().keySet()) {
                if (key.startsWith("pepper_notifications_")) {
                    editor.remove(key);
                }
            }
            editor.apply();

            // Clears the last-seen dates for the thread lists and for activity in
            // "pepper_preferences".
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.remove("last_deal_thread_date_seen_discussed");
            sharedPreferencesEditor.remove("last_deal_thread_date_seen_featured");
            sharedPreferencesEditor.remove("last_deal_thread_date_seen_hot");
            sharedPreferencesEditor.remove("last_deal_thread_date_seen_new");
            sharedPreferencesEditor.remove("last_pepper_activity_date_seen");
            sharedPreferencesEditor.apply();

            version = 8;
        }

        // Removes the notification-canceled and last-seen dates for threads, keyword alerts,
        // activity and conversations.
        if (version < 10) {
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("last_deal_thread_date_notification_canceled_hot");
            editor.remove("last_deal_thread_date_notification_canceled_new");
            editor.remove("last_keyword_alert_result_date_notification_canceled");
            editor.remove("last_pepper_activity_date_notification_canceled");
            editor.remove("last_pepper_conversation_unread_date_notification_canceled");
            editor.remove("last_keyword_alert_result_date_seen");
            editor.remove("last_pepper_conversation_unread_date_seen");
            editor.apply();

            version = 9;
        }

        if (version < 11) {
            // Nothing to migrate for this version
            version = 11;
        }

        // Deletes every stored pin configuration token and token date key in one edit; the isEmpty
        // check skips empty keys before the prefix test.
        if (version < 12) {
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (String key : sharedPreferences.getAll().keySet()) {
                if (!TextUtils.isEmpty(key) && (key.startsWith("pepper_pin_configuration_token_")
                        || key.startsWith("pepper_pin_configuration_token_date_"))) {
                    editor.remove(key);
                }
            }
            editor.apply();

            version = 12;
        }

        if (version < 13) {
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("max_groups_per_thread");
            editor.apply();

            version = 13;
        }

        // Wipes the whole "firebase_preferences" file rather than single keys.
        if (version < 16) {
            getSharedPreferences("firebase_preferences", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply();

            version = 16;
        }

        if (version < 17) {
            // Nothing to migrate for this version
            version = 17;
        }

        // Removes the two thread-list display options from the default preferences.
        if (version < 18) {
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .remove("application_compact_thread_view")
                    .remove("application_enable_gap_in_thread_lists")
                    .apply();

            version = 18;
        }

        // Clears the stored unread and unseen counters.
        if (version < 19) {
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("pepper_activity_unread_count");
            editor.remove("pepper_activity_unseen_count");
            editor.remove("pepper_alert_unread_count");
            editor.remove("pepper_lorlaza_newsletter_unread_count");
            editor.remove("pepper_message_unseen_count");
            editor.apply();

            version = 19;
        }

        if (version < 20) {
            // Move the stored account values into the database
            AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();
            SharedPreferences accountPreferences = getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
            // Account values are copied only when AccountUtils reports a signed-in user; otherwise
            // nothing is inserted, and the version still advances past this block.
            if (AccountUtils.isSignedIn(this)) {
                // Each field becomes one row keyed by AccountField. Booleans are stored as
                // "true"/"false" strings, and the user id is stored as decimal text, so an absent
                // id becomes "-1". Absent strings stay null. The account preferences themselves
                // are not cleared here.
                authenticatedUserDao.insertAll(v.n.g.u(new AuthenticatedUserEntity[]{
                        new AuthenticatedUserEntity(AccountField.NAME, accountPreferences.getString("name", null)),
                        new AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, accountPreferences.getString("access_token", null)),
                        new AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, accountPreferences.getString("access_token_secret", null)),
                        new AuthenticatedUserEntity(AccountField.CAN_ACCESS_INBOX, String.valueOf(accountPreferences.getBoolean("account_can_access_inbox", false))),
                        new AuthenticatedUserEntity(AccountField.CAN_CHANGE_EMAIL, String.valueOf(accountPreferences.getBoolean("account_can_change_email", false))),
                        new AuthenticatedUserEntity(AccountField.CAN_CHANGE_PASSWORD, String.valueOf(accountPreferences.getBoolean("account_can_change_password", false))),
                        new AuthenticatedUserEntity(AccountField.CAN_MESSAGE, String.valueOf(accountPreferences.getBoolean("can_message", false))),
                        new AuthenticatedUserEntity(AccountField.DESCRIPTION, accountPreferences.getString("account_description", null)),
                        new AuthenticatedUserEntity(AccountField.HAS_PROFILE_USER_TYPE_BANNER, String.valueOf(accountPreferences.getBoolean("has_profile_user_type_banner", false))),
                        new AuthenticatedUserEntity(AccountField.IMAGE, accountPreferences.getString("account_image", null)),
                        new AuthenticatedUserEntity(AccountField.SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD, String.valueOf(accountPreferences.getBoolean("should_send_google_token_when_updating_email_or_password", false))),
                        new AuthenticatedUserEntity(AccountField.TITLE, accountPreferences.getString("account_title", null)),
                        new AuthenticatedUserEntity(AccountField.USER_EMAIL, accountPreferences.getString("user_email", null)),
                        new AuthenticatedUserEntity(AccountField.USER_ID, String.valueOf(accountPreferences.getLong("user_id", -1L))),
                        new AuthenticatedUserEntity(AccountField.USER_TYPE_ICON_URL, accountPreferences.getString("user_type_icon_url", null))
                }));
            }

            version = 20;
        }

        // Removes the remembered-group switch.
        if (version < 21) {
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("application_remember_group");
            editor.apply();

            version = 21;
        }

        // Removes onboarding flags and the remembered and hottest group selections, including the
        // group keys written by the version 1 block.
        if (version < 22) {
            SharedPreferences sharedPreferences = getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("has_already_shown_post_deal_fab_onboarding");
            editor.remove("show_my_group_selection_tutorial");
            editor.remove("application_remember_selected_group_id");
            editor.remove("application_remember_selected_group_title");
            editor.remove("hottest_selected_group_id");
            editor.remove("hottest_selected_group_position");
            editor.remove("hottest_selected_group_title");
            editor.apply();

            version = 22;
        }

        // Resets the what's-new counter to 0 for any install recorded below 23.
        if (version < 23) {
            SharedPreferences.Editor editor = getSharedPreferences("application_preferences", Context.MODE_PRIVATE).edit();
            editor.putInt("whats_new_tutorial_seen_count", 0);
            editor.apply();
        }

        // Stores 23 after all blocks, so the next run enters none of them. A new migration needs
        // its own block, and the number written here must be raised.
        DefaultPreferencesWrapper.EditorWrapper preferencesEditor = preferences.edit();
        preferencesEditor.editor.putInt("preferences_version", 23);
        preferencesEditor.editor.apply();
    }

    static {
        DEFAULT_VERSION = 0;
    }
}
