/*
 * Creates the app's notification channels as queued background work, on Android O and later only.
 * Each run reads two boolean flags from the private "application_preferences" file. The first flag
 * guards the five main channels and the second guards the Lorlaza channel. Each flag is written
 * only after its channels have been created. Once both flags are true, a run does nothing after
 * the version and service checks.
 */
package com.pelnono.apps.android.app.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.tippingcanoe.mydealz.R;

import app.common.DefaultPreferencesWrapper;
import app.di.AppProviders;

public class AndroidNotificationChannelService extends JobIntentService {
    public static final int jobId = 0;

    @Override
    public void onHandleWork(final Intent intent) {
        // Android version check.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            // Channels exist only from API 26 (O). No flag is written on this path, so a later run
            // on a newer version still creates the channels.
            return;
        }

        // Notification service check.
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            // The manager is not used after this point; it only gates the work. Without it, no
            // channel is created and both flags stay false.
            return;
        }

        Context context = getBaseContext();

        // Create the notification channels if they haven't been created yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "application_preferences",
                Context.MODE_PRIVATE);

        // A missing key reads as false, so a fresh install or cleared app data takes this branch.
        if (!sharedPreferences.getBoolean(
                "notification_channel_created_v2",
                false)) {
            // One wrapper is shared by the five calls below and is passed through to
            // AppProviders.createNotificationChannel.
            final DefaultPreferencesWrapper preferencesWrapper = new DefaultPreferencesWrapper(context);

            //Create notification channels.
            AppProviders.createNotificationChannel(
                    context,
                    preferencesWrapper,
                    "notification_channel_conversation",
                    context.getString(R.string.notification_channel_conversation_name),
                    context.getString(R.string.notification_channel_conversation_description)
            );

            AppProviders.createNotificationChannel(
                    context,
                    preferencesWrapper,
                    "notification_channel_keyword_alert",
                    context.getString(R.string.notification_channel_keyword_alert_name),
                    context.getString(R.string.notification_channel_keyword_alert_description)
            );

            AppProviders.createNotificationChannel(
                    context,
                    preferencesWrapper,
                    "notification_channel_default",
                    context.getString(R.string.notification_channel_default_name),
                    context.getString(R.string.notification_channel_default_description)
            );

            AppProviders.createNotificationChannel(
                    context,
                    preferencesWrapper,
                    "notification_channel_community",
                    context.getString(R.string.notification_channel_community_name),
                    context.getString(R.string.notification_channel_community_description)
            );

            AppProviders.createNotificationChannel(
                    context,
                    preferencesWrapper,
                    "notification_channel_event",
                    context.getString(R.string.notification_channel_event_name),
                    context.getString(R.string.notification_channel_event_description)
            );

            // The flag is written only after all five calls return. If one of them throws, the
            // flag stays false and the next run repeats the whole block. apply() updates the
            // in-memory preferences at once and writes them to disk in the background.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(
                    "notification_channel_created_v2",
                    true);
            editor.apply();
        }

        // Lorlaza notification channel.
        if (!sharedPreferences.getBoolean(
                "notification_channel_lorlaza_created_v2",
                false)) {
            // Lorlaza has a separate flag, so its channel is still created when
            // "notification_channel_created_v2" is already true.
            final DefaultPreferencesWrapper preferencesWrapper = new DefaultPreferencesWrapper(context);

            AppProviders.createNotificationChannel(
                    context,
                    preferencesWrapper,
                    "notification_channel_lorlaza",
                    context.getString(R.string.notification_channel_lorlaza_name),
                    context.getString(R.string.notification_channel_lorlaza_description)
            );

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(
                    "notification_channel_lorlaza_created_v2",
                    true);
            // Same create-then-flag order as the main block, here for the Lorlaza channel alone.
            editor.apply();
        }
    }
}
