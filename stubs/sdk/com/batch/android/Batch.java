// Stand-in for the Batch push SDK (com.batch.android:batch-sdk), which the registry here does not serve.
// Only the members the app calls; it keeps the opt-in choice and shows nothing. Never started here, so it has no installation id.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import java.util.EnumSet;

public final class Batch {
    private Batch() {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    private static volatile boolean optedOut;

    public static void optIn(Context context) {
        optedOut = false;
    }

    public static void optOut(Context context) {
        optedOut = true;
    }

    public static boolean isOptedOut(Context context) {
        return optedOut;
    }

    public static final class User {
        private User() {
        }

        /** Null until the SDK has started, as in the real SDK; it never starts on this host. */
        public static String getInstallationID() {
            return null;
        }
    }

    public static final class Push {
        private static final BatchNotificationChannelsManager CHANNELS_MANAGER = new BatchNotificationChannelsManager();

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
        }

        public static void setNotificationsColor(int color) {
        }

        public static void setSound(Uri uri) {
        }

        public static void setNotificationsType(EnumSet<PushNotificationType> types) {
        }

        public static BatchNotificationChannelsManager getChannelsManager() {
            return CHANNELS_MANAGER;
        }

        /** A Batch push carries the "com.batch" key in its data; nothing sends one on this host. */
        public static boolean isBatchPush(RemoteMessage message) {
            return message != null && message.getData().containsKey("com.batch");
        }
    }
}
