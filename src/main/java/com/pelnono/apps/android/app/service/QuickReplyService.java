/*
 * Sends a reply typed into a conversation notification and updates the notifications to match.
 * onHandleWork injects the DAO and helper, then reads the conversation id, notification ids and
 * message from the intent. It runs a chained task that marks the conversation read and then posts
 * the message. The integer result decides whether stored notifications are deleted and cancelled
 * or the notification is shown again, and it picks which string is toasted on the main thread.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.NotificationHelper;
import app.sync.action.ConversationMessageSync;
import app.sync.action.ConversationReadAllSyncable;
import startup.task.base.ChainedTask;
import app.toast.ToastRunnable;
import app.CoroutineUtilsKt;
import app.database.dao.SearchDao;
import app.feed.model.JsonContext;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplyService extends JobIntentService {


    /**
     * Used here only to delete the replied notification's record and to count the records left in
     * its stack.
     */
    @Inject
    public SearchDao templateNotificationDao;

    @Inject
    public NotificationHelper notificationHelper;

    public static final int serviceState;



    @Override
    protected void onHandleWork(@NonNull Intent intent) {


        // Must run before either injected field is used below.
        CoroutineUtilsKt.inject(this);


        // A missing conversation id becomes -1 and is passed as is to both tasks.
        long conversationId = intent.getLongExtra("com.tippingcanoe.mydealz:extra:conversation_id", -1);
        String notificationId = intent.getStringExtra("com.tippingcanoe.mydealz:extra:notification_id");
        String notificationStackId = intent.getStringExtra("com.tippingcanoe.mydealz:extra:notification_stack_id");
        String message = intent.getStringExtra("com.tippingcanoe.mydealz:extra:message");

        JsonContext jsonContext;
        try {
            // Builds the context {"screen_name":"os_notifications"}, which is attached to the sent
            // message.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("screen_name", "os_notifications");
            String jsonContextString = jsonObject.toString();
            jsonContext = new JsonContext(jsonContextString, null);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Context context = getApplicationContext();

        ConversationReadAllSyncable readAllTask = new ConversationReadAllSyncable(context, conversationId);

        // The current time in milliseconds, as text, serves as the message id passed with the
        // send.
        long tempMessageId = System.currentTimeMillis();

        ConversationMessageSync sendMessageTask = new ConversationMessageSync(context, true, false, 0L, 0L, String.valueOf(tempMessageId), conversationId, null, message, conversationId, jsonContext);

        Bundle bundle = new Bundle();
        ChainedTask task = new ChainedTask(context, bundle);
        // Tasks are added in order, so the read-all task is queued before the send.
        task.tasks.add(readAllTask);
        task.tasks.add(sendMessageTask);
        int messageErrorCode = task.run();


        // A result code of 1 means every chained task succeeded
        boolean messageSuccess = messageErrorCode == 1;

        if (messageSuccess) {
            this.templateNotificationDao.deleteByCriteria(notificationId);

            // Counted after the delete, so 0 means no other notification of this stack remains
            // stored.
            int similarNotifications = this.templateNotificationDao.countByHash(notificationStackId);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            // Notifications are cancelled by tag with id 0, and the tag is the notification id
            // string.
            notificationManager.cancel(notificationId, 0);

            if (similarNotifications == 0) {
                // For stack id "abc" the summary tag is "summary_abc"; it is cancelled only once
                // the stack is empty.
                String summaryTag = "summary_" + notificationStackId;
                notificationManager.cancel(summaryTag, 0);
            }
        } else {
            // On any result other than 1, the notification is shown again so it stays visible.
            this.notificationHelper.showNotification(context, notificationId);
        }

        // Map the sync result code to the message shown to the user
        int messageStringResource = messageSuccess ? R.string.post_quick_reply_success : (messageErrorCode == 61479 ? R.string.conversation_error_message_not_sent : (messageErrorCode == 61535 ? R.string.conversation_error_message_not_authorized : (messageErrorCode == 61451 ? R.string.conversation_error_message_cannot_send_to_self : (messageErrorCode == 61477 ? R.string.conversation_error_message_flood : (messageErrorCode == 61488 ? R.string.conversation_error_message_inactive_user : (messageErrorCode == 61455 ? R.string.conversation_error_message_limited : (messageErrorCode == 61527 ? R.string.conversation_error_message_muted_user : (messageErrorCode == 61480 ? R.string.conversation_error_message_muted_by_user : (messageErrorCode == 61534 ? R.string.conversation_error_message_user_not_found : R.string.conversation_error_occurred)))))))));


        // onHandleWork runs on a background thread, so the toast is posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ToastRunnable(context, messageStringResource));
    }

    static {
        serviceState = 0;
    }
}
