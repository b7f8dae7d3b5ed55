/*
 * Handles a tap on a notification by reading its extras bundle, starting the activity stack the
 * bundle carries (or a main-screen fallback), and running the injected tasks. These tasks cancel
 * the notification payload and its stack, then mark a user activity or keyword-alert thread as
 * read. The four task fields are filled by Dagger during super.onReceive, so no field may be used
 * before that call. Any exception raised while handling the bundle is logged through AppProviders
 * and swallowed, so a bad notification never escapes this method.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.presentation.MainActivity;

import app.di.AppProviders;
import app.sync.tasks.GlobalSyncTask;
import app.sync.tasks.NotificationPayloadTask;
import app.sync.tasks.StackNotificationTask;
import app.sync.tasks.SyncTask;

import dagger.android.DaggerBroadcastReceiver;

import java.util.ArrayList;

import javax.inject.Inject;

public class AndroidTemplateNotificationBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject
    public SyncTask markKeywordAlertReadTask;

    @Inject
    public GlobalSyncTask markActivityReadTask;

    @Inject
    public NotificationPayloadTask cancelNotificationTask;

    @Inject
    public StackNotificationTask cancelStackTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        // DaggerBroadcastReceiver injects the fields here; every task below depends on this
        // running first.
        super.onReceive(context, intent);
        try {
            Bundle data = intent.getExtras();
            if (data != null) {
                Intent[] intents;
                // The sender stores the full destination stack as a parcelable list, so its order
                // becomes the order of the back stack.
                ArrayList<Intent> intentList = data.getParcelableArrayList("com.tippingcanoe.mydealz.extra:notification_destination_intent");
                // A missing or empty list is logged and replaced by one MainActivity intent with
                // CLEAR_TOP, so intents[0] below always exists.
                if (intentList == null || intentList.size() == 0) {
                    AppProviders.logException(new Exception("empty intents in a notification"));
                    intentList = new ArrayList<>(1);
                    Intent mainIntent = MainActivity.createIntent(context);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentList.add(mainIntent);
                }
                intents = intentList.toArray(new Intent[intentList.size()]);

                // notification payload
                String notificationId = data.getString("com.tippingcanoe.mydealz.extra:notification_id");
                if (!TextUtils.isEmpty(notificationId)) {
                    // Cancellation runs before any activity starts.
                    cancelNotificationTask.execute(notificationId);
                }

                String stackId = data.getString("com.tippingcanoe.mydealz.extra:notification_stack_id");
                if (!TextUtils.isEmpty(stackId)) {
                    cancelStackTask.execute(stackId);
                }

                // A receiver is not an activity context, so the first intent needs NEW_TASK for
                // startActivities to launch the stack.
                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivities(intents);

                // A default of -1 means the extra is absent; any id of 0 or above is marked read,
                // including 0.
                long userActivityId = data.getLong("com.tippingcanoe.mydealz.extra:notification_user_activity_to_mark_as_read", -1);
                if (userActivityId > -1) {
                    markActivityReadTask.execute(new Long[]{userActivityId});
                }

                long keywordAlertThreadId = data.getLong("com.tippingcanoe.mydealz.extra:notification_keyword_alert_thread_id_to_mark_as_read", -1);
                if (keywordAlertThreadId > -1) {
                    markKeywordAlertReadTask.execute(new Long[]{keywordAlertThreadId});
                }
            }
        } catch (Exception e) {
            AppProviders.logException(e);
        }
    }
}
