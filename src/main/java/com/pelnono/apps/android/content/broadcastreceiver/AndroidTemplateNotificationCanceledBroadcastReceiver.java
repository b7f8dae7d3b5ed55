/*
 * Cancels the notification payload and the notification stack whose ids arrive as extras, using
 * the same keys as the tap receiver but with no activity launch and no read marking. Each id is
 * handled only when it is non-empty, and the tasks are injected during super.onReceive.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.sync.tasks.NotificationPayloadTask;
import app.sync.tasks.StackNotificationTask;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class AndroidTemplateNotificationCanceledBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject
    public NotificationPayloadTask cancelNotificationTask;

    @Inject
    public StackNotificationTask cancelStackTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection of both task fields happens here, so it must stay first.
        super.onReceive(context, intent);
        Bundle data = intent.getExtras();
        // Without extras nothing is cancelled and the method returns.
        if (data != null) {
            String notificationId = data.getString("com.tippingcanoe.mydealz.extra:notification_id");
            if (!TextUtils.isEmpty(notificationId)) {
                cancelNotificationTask.execute(notificationId);
            }

            String stackId = data.getString("com.tippingcanoe.mydealz.extra:notification_stack_id");
            if (!TextUtils.isEmpty(stackId)) {
                cancelStackTask.execute(stackId);
            }
        }
    }
}
