/*
 * Takes the text typed into a notification's inline reply and hands it to QuickReplyService as
 * queued background work. The service also gets the conversation id and the notification and stack
 * ids copied from the incoming intent. Nothing is queued when there are no RemoteInput results or
 * the reply is empty.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.pelnono.apps.android.app.service.QuickReplyService;

import dagger.android.DaggerBroadcastReceiver;

public class QuickReplyBroadcastReceiver extends DaggerBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // These extra keys must match the strings written by the code that builds the reply
        // action; a missing id arrives as -1 and is passed on unchanged.
        long commentThreadId = intent.getLongExtra("com.tippingcanoe.mydealz:extra:conversation_id", -1);
        String notificationId = intent.getStringExtra("com.tippingcanoe.mydealz:extra:notification_id");
        String notificationStackId = intent.getStringExtra("com.tippingcanoe.mydealz:extra:notification_stack_id");
        // Returns null when the intent carries no RemoteInput results, and then the broadcast is
        // ignored.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            CharSequence reply = remoteInput.getCharSequence("KEY_TEXT_REPLY");
            // Null or empty replies are dropped, so the service never gets a blank message.
            if (!TextUtils.isEmpty(reply)) {
                String message = reply.toString();
                Intent quickReplyIntent = new Intent(context, QuickReplyService.class);
                quickReplyIntent.putExtra("com.tippingcanoe.mydealz:extra:conversation_id", commentThreadId);
                quickReplyIntent.putExtra("com.tippingcanoe.mydealz:extra:message", message);
                quickReplyIntent.putExtra("com.tippingcanoe.mydealz:extra:notification_id", notificationId);
                quickReplyIntent.putExtra("com.tippingcanoe.mydealz:extra:notification_stack_id", notificationStackId);
                // JobIntentService requires every enqueueWork call for the same service to use the
                // same job id, so 13 must not change in one place only.
                JobIntentService.enqueueWork(context, QuickReplyService.class,
                        13,
                        quickReplyIntent);
            }
        }
    }
}
