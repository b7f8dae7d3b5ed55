/*
 * Runs as queued work and takes no input from the Intent. Each setting is read through
 * DefaultPreferencesWrapper and passed straight to Analytics.setUserProperty. The user id is set
 * last, from the private pepper_preferences file.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import app.common.DefaultPreferencesWrapper;
import app.ixdetix.Analytics;

/**
 * Sends local settings as user properties to Firebase analytics.
 */
public class FirebaseAnalyticsUserPropertiesService extends JobIntentService {
    public static final int jobId = 0;

    @Override
    public void onHandleWork(final Intent intent) {
        final Context context = getApplicationContext();
        // The wrapper is built on this service, while Analytics gets the application context. The
        // night-mode setting is stored as a string and parsed with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException and none of the later properties are
        // sent. For example, "2" reports true and "1" reports false.
        final DefaultPreferencesWrapper preferencesWrapper = new DefaultPreferencesWrapper(this);

        // Send user properties to Firebase analytics.
        // Night mode value 2 means night mode is enabled.
        Analytics.setUserProperty(
                context,
                "enable_night_mode",
                Integer.parseInt(preferencesWrapper.sharedPreferences.getString(
                        "application_default_night_mode",
                        DefaultPreferencesWrapper.DEFAULT_NIGHT_MODE)) == 2);

        Analytics.setUserProperty(
                context,
                "show_expired_deals",
                preferencesWrapper.showExpiredDeals(context));

        Analytics.setUserProperty(
                context,
                "show_expired_discussions",
                preferencesWrapper.showExpiredDiscussions(context));

        Analytics.setUserProperty(
                context,
                "show_local_deals",
                preferencesWrapper.showLocalDeals(context));

        Analytics.setUserProperty(
                context,
                "show_nsfw_images",
                preferencesWrapper.showNsfwImages(context));

        // Set user ID (Firebase "User ID").
        final SharedPreferences pepperPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        // -1 marks a missing id. Only ids of 0 or more are sent, so until a server id is stored
        // the user id is left unchanged.
        long deviceId = pepperPreferences.getLong("device_id_from_server", /* defaultValue */ -1L);
        if (deviceId > -1) {
            Analytics.setUserId(context, deviceId);
        }
    }
}
