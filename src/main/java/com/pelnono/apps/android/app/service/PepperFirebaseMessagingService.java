/*
 * Handles Firebase Cloud Messaging callbacks. onMessageReceived drops Batch pushes and empty
 * payloads, then checks for a supported display template, a unique_id, a message type and an
 * unexpired expire_at. Only when every check passes does it build a TemplateNotification, a parsed
 * destination and payload records, write them through the injected DAOs, and finally ask
 * NotificationHelper to show the notification by unique_id. onNewToken runs a
 * PushDeviceRegistrationTask with the new token against the current user's PepperApiService, and
 * schedules a device update unless that returns 1. The injected fields must be filled in onCreate
 * before any callback arrives.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.batch.android.Batch;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutPushMessageTypeException;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutUniqueIdException;
import com.pelnono.apps.android.api.exception.UnknownNotificationTemplateException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.CoroutineUtilsKt;
import app.api.request.PepperApiService;
import app.sync.action.PushDeviceRegistrationTask;
import startup.task.base.Task;
import app.api.parser.DestinationParser;
import app.api.parser.FeedData;
import app.di.AppProviders;
import app.ixdetix.NotificationHelper;
import app.work.schedule.PostDeviceScheduler;
import app.database.dao.ProductDao;
import app.database.dao.SearchDao;
import app.database.dao.ViewedItemDao;
import app.criteria.model.Destination2;
import app.data.database.model.NotificationPayloadEntity;
import app.criteria.model.NotificationPayloadType;
import app.criteria.model.TemplateNotification;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PepperFirebaseMessagingService extends FirebaseMessagingService {
    // region Fields and Properties
    @Inject
    public NotificationHelper notificationDisplayer;

    /**
     * Receives each valid TemplateNotification through insert.
     */
    @Inject
    public SearchDao notificationRepository;

    /**
     * Receives the parsed Destination2, when one was parsed.
     */
    @Inject
    public ProductDao destinationDao;

    /**
     * Takes NotificationPayloadEntity records through update: the full payload keyed by unique_id,
     * and a small record keyed by stack_with.
     */
    @Inject
    public ViewedItemDao messageStore;
    // endregion

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the DAOs and the displayer are set before any
        // message or token can be handled.
        CoroutineUtilsKt.inject(this);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // region Fields and Properties
        Context context = getBaseContext();
        // The checks below clear this flag instead of returning. A payload that fails several
        // checks therefore logs one exception per failed check before it is dropped.
        boolean valid = true;
        // endregion

        final String from = remoteMessage.getFrom();

        // Batch messages.
        if (Batch.Push.isBatchPush(remoteMessage)) {
            // Batch pushes end here; this service stores and shows nothing for them.
            return;
        }

        // Read payload.
        final Map<String, String> data = remoteMessage.getData();
        if (data == null || data.size() == 0) {
            return; // do not send notification if payload has no data.
        }

        String data_str = data.toString();

        // Get template type.
        final String pepper_push_display_template = data.get("display_template");
        final String pepper_push_message_type = data.get("pepper_push_message_type");
        final String pepper_push_message_subtype = data.get("pepper_push_message_subtype");

        // Check if template type is supported.
        if (!"title_description".equals(pepper_push_display_template) &&
                !"title_description_and_icon_image".equals(pepper_push_display_template) &&
                !"title_description_and_large_image".equals(pepper_push_display_template)) {
            // Only three template names are accepted. A null template also fails, because equals
            // is called on the literal. The logged exception carries the template, type and
            // subtype.
            AppProviders.logException(new UnknownNotificationTemplateException(
                    pepper_push_display_template,
                    pepper_push_message_type,
                    pepper_push_message_subtype)
            );

            valid = false;
        }

        // Check if identifier exists.
        if (TextUtils.isEmpty(data.get("unique_id"))) {
            // TextUtils.isEmpty treats both a missing key and an empty string as absent.
            AppProviders.logException(new NotificationTemplateWithoutUniqueIdException(
                    pepper_push_display_template,
                    pepper_push_message_type,
                    pepper_push_message_subtype)
            );

            valid = false;
        }

        // Check if event type exists.
        if (TextUtils.isEmpty(pepper_push_message_type)) {
            AppProviders.logException(new NotificationTemplateWithoutPushMessageTypeException(
                    pepper_push_display_template,
                    pepper_push_message_type,
                    pepper_push_message_subtype)
            );

            valid = false;
        }

        // region Expiration
        long expiredDateTimeLong = 0;
        // Check if message is expired.
        final String expiredDateTime = data.get("expire_at");
        // expire_at is in seconds and is turned into milliseconds so it can be compared with
        // currentTimeMillis; for example, "120" becomes 120000.
        if (!TextUtils.isEmpty(expiredDateTime)) {
            // Parse expiration timestamp and set parsed timestamp.
            try {
                expiredDateTimeLong = Long.valueOf(expiredDateTime) * 1000;
            } catch (Exception e) {
                // An unparseable value leaves 0, and 0 never counts as expired, so such a message
                // is kept.
                AppProviders.logException(e);
            }

            final long nowTimeStamp = System.currentTimeMillis();

            // Check if timestamp is expired.
            if (expiredDateTimeLong > 0 && expiredDateTimeLong <= nowTimeStamp) {
                // A time equal to now already counts as expired.
                valid = false;
            }
        }
        // endregion

        // Process valid messages.
        if (valid) {
            // Scalar scalars.
            final String uniqueId = data.get("unique_id");
            // All values are read as raw strings. A missing key gives null, and that null is
            // assigned unchanged to the TemplateNotification below.
            final String androidChannel = data.get("android_channel");
            final String description = data.get("description");
            final String displayTemplate = data.get("display_template");
            final String pushMessageType = data.get("pepper_push_message_type");
            final String conversationIdString = data.get("conversation_id");
            final String expireAt = data.get("expire_at");
            final String imageUrl = data.get("image_url");
            final String sentDate = data.get("sent_date");
            final String stackWith = data.get("stack_with");
            final String stackTitle = data.get("stack_title");
            final String stackNotificationTypeCaption = data.get("stack_notification_type_caption");
            final String oneLineSummary = data.get("one_line_summary");
            final String title = data.get("title");

            final String userActivityTypeIdString = data.get("user_activity_type_id");
            final String userActivityToMarkAsRead = data.get("user_activity_to_mark_as_read");

            // region Convert payload to object
            long conversationId = -1;
            // -1 is kept when the id is absent or not a number. Only NumberFormatException is
            // caught here, while the parses below catch any Exception.
            if (!TextUtils.isEmpty(conversationIdString)) {
                try {
                    conversationId = Long.valueOf(conversationIdString);
                } catch (NumberFormatException e) {
                    AppProviders.logException(e);
                }
            }

            if (!TextUtils.isEmpty(expireAt)) {
                try {
                    // Repeats the parse from the expiration check on the same string, so the
                    // stored expireAt matches the tested value. A bad value still leaves 0 and is
                    // logged a second time.
                    expiredDateTimeLong = Long.valueOf(expireAt) * 1000;
                } catch (Exception e) {
                    AppProviders.logException(e);
                }
            }

            long actualSentDate = 0;
            if (!TextUtils.isEmpty(sentDate)) {
                try {
                    // sent_date is also in seconds; 0 is kept when it is missing or not a number.
                    actualSentDate = Long.valueOf(sentDate) * 1000;
                } catch (Exception e) {
                    AppProviders.logException(e);
                }
            }

            // Both activity values default to -1 and keep it when the key is absent or not a
            // number.
            long userActivityToMarkAsReadId = -1;
            if (!TextUtils.isEmpty(userActivityToMarkAsRead)) {
                try {
                    userActivityToMarkAsReadId = Long.valueOf(userActivityToMarkAsRead);
                } catch (Exception e) {
                    AppProviders.logException(e);
                }
            }

            long userActivityTypeId = -1;
            if (!TextUtils.isEmpty(userActivityTypeIdString)) {
                try {
                    userActivityTypeId = Long.valueOf(userActivityTypeIdString);
                } catch (Exception e) {
                    AppProviders.logException(e);
                }
            }
            // endregion

            // Destination.
            Destination2 destination = null;
            // Any failure while parsing the destination is logged and leaves destination null. The
            // template is then still stored and the notification still shown, just without a
            // destination.
            try {
                FeedData feedData = new FeedData();
                final String destinationJsonString = data.get("destination");
                if (!TextUtils.isEmpty(destinationJsonString)) {
                    // The parsed results are read back from feedData.destinations after this call.
                    new DestinationParser(context, feedData, null)
                            .parseDestination(new JsonReader(new StringReader(destinationJsonString)), System.currentTimeMillis());
                    List<Destination2> results = feedData.destinations;
                    if (results == null) {
                        results = Collections.emptyList();
                    }

                    // Only the first destination is used. An empty list makes get(0) throw
                    // IndexOutOfBoundsException, which the catch below logs, leaving destination
                    // null.
                    destination = results.get(0);
                } else {
                    AppProviders.logException(new Exception("Destination JSON could not be found or is empty."));
                }
            } catch (Exception e) {
                AppProviders.logException(e);
            }

            // Keyword alert thread id.
            long keywordAlertThreadId = -1;
            // Same -1 default as the other ids, kept for a missing or non-numeric
            // keyword_alert_thread_to_mark_as_read.
            if (!TextUtils.isEmpty(data.get("keyword_alert_thread_to_mark_as_read"))) {
                try {
                    keywordAlertThreadId = Long.valueOf(data.get("keyword_alert_thread_to_mark_as_read"));
                } catch (Exception e) {
                    AppProviders.logException(e);
                }
            }

            // region Database
            // Insert template in the databases.
            TemplateNotification templateNotification = new TemplateNotification();
            templateNotification.uniqueId = uniqueId;
            templateNotification.androidChannel = androidChannel;
            templateNotification.description = description;
            templateNotification.displayTemplate = displayTemplate;
            templateNotification.pushMessageType = pushMessageType;
            templateNotification.conversationId = conversationId;
            templateNotification.expireAt = expiredDateTimeLong;
            templateNotification.imageUrl = imageUrl;
            templateNotification.sendDate = actualSentDate;
            templateNotification.stackWith = stackWith;
            templateNotification.stackTitle = stackTitle;
            templateNotification.stackNotificationTypeCaption = stackNotificationTypeCaption;
            templateNotification.oneLineSummary = oneLineSummary;
            templateNotification.title = title;
            templateNotification.userActivityToMarkAsRead = userActivityToMarkAsReadId;
            templateNotification.userActivityTypeId = userActivityTypeId;
            templateNotification.keywordAlertThreadIdToMarkAsRead = keywordAlertThreadId;
            // The template refers to its destination by hash; the hash is null when no destination
            // was parsed.
            templateNotification.destinationHash = destination != null ? destination.hash : null;

            notificationRepository.insert(templateNotification);

            // The destination row is written only when parsing produced one.
            if (destination != null) {
                destinationDao.insert(destination);
            }

            // region Payload
            // Insert payload in the database.
            NotificationPayloadEntity messageRecord = getMessageRecord(data);
            if (messageRecord != null) {
                messageStore.update(messageRecord);
            }

            // Insert access to template in the databases.
            if (!TextUtils.isEmpty(stackWith)) {
                // Stores a one-key JSON object {"stack_with": value}, keyed by the stack_with
                // value itself. A JSONException here is printed, and the notification is still
                // shown afterwards.
                try {
                    JSONObject json = new JSONObject();
                    json.put("stack_with", stackWith);
                    messageStore.update(new NotificationPayloadEntity(stackWith, json.toString(), NotificationPayloadType.UNSET));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // endregion

            // region Notification
            notificationDisplayer.showNotification(context, data.get("unique_id"));
            // endregion
        }
    }

    @Override
    public void onNewToken(String token) {
        Context applicationContext = getBaseContext();

        // A null or empty token skips registration and only schedules a device update.
        if (!TextUtils.isEmpty(token)) {
            final PushDeviceRegistrationTask pushDeviceRegistrationTask = new PushDeviceRegistrationTask(
                    applicationContext,
                    true,
                    null,
                    null,
                    token,
                    null,
                    null, null, null, null);

            ArrayList<Task> mTasks = new ArrayList<>();

            mTasks.add(pushDeviceRegistrationTask);
            // A one-element array; the loop below handles any number of tasks.
            Task[] taskArray = mTasks.toArray(new Task[mTasks.size()]);

            PepperApiService apiService = PepperApiService.fromCurrentUser(applicationContext);
            int result = 0;
            // Stop at the first task that fails (results 1 and 2 mean success).
            for (int taskIndex = 0; taskIndex < taskArray.length; taskIndex++) {
                Task currentTask = taskArray[taskIndex];

                // Syncable tasks get the current user's PepperApiService as their session before
                // they run.
                if (currentTask instanceof Syncable) { // Sync with server.
                    ((Syncable)currentTask).session = apiService;
                }

                result = currentTask.run();

                if (result != 1 && result != 2) {
                    break;
                }
            }

            // Only result 1 avoids the retry. A result of 2 lets the loop continue but still
            // schedules a device update here; for example, the single task returning 2 leads to
            // scheduleDeviceUpdate.
            if (result != 1) {
                // Retry after some time.
                PostDeviceScheduler.scheduleDeviceUpdate(applicationContext);
            }
        } else {
            PostDeviceScheduler.scheduleDeviceUpdate(applicationContext);
        }
    }

    @Override
    public void onDeletedMessages() {
        // Deleted messages are ignored.
    }

    // region Helpers
    private NotificationPayloadEntity getMessageRecord(Map<String, String> data) {
        // Copies every payload entry into a JSON object. It returns null when unique_id is absent,
        // so no record without a key is built. JSON errors are printed and also yield null.
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }

            final String uniqueId = data.get("unique_id");
            if (uniqueId == null) {
                return null;
            }

            return new NotificationPayloadEntity(uniqueId, json.toString(), NotificationPayloadType.UNSET);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    // endregion
}
