/*
 * Builds and posts Android notifications from stored TemplateNotification rows that are looked up
 * by hash. showNotification loads a row and resolves its tap destination into an intent stack. It
 * wraps that stack with createContentIntent, chooses a channel, a small icon and one of three
 * layouts, then posts the notification tagged with the row's uniqueId. For stacked rows it also
 * rebuilds a group summary through showSummaryNotification under a summary_-prefixed tag. Every
 * PendingIntent built here takes its request code from the shared BadgeStore counter and then
 * advances it, and cancelNotifications later removes both the per-row and the summary entries.
 */
package app.ixdetix;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;

import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;
import com.pelnono.apps.android.presentation.BottomItem;
import com.pelnono.apps.android.presentation.MainActivity;
import com.tippingcanoe.mydealz.R;

import app.common.AppConstants;
import app.criteria.model.Destination2;
import app.criteria.model.TemplateNotification;
import app.database.dao.ProductDao;
import app.database.dao.SearchDao;
import app.database.details.DestinationDetails;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.preferences.BadgeStore;
import app.common.DefaultPreferencesWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no mutable state of its own; the request-code counter lives in idGenerator and is read and
 * advanced on every PendingIntent creation.
 */
public class NotificationHelper {
    /**
     * Source of the template rows: getFirstByHash for a single notification, countByHash and
     * getByCriteria for the rows that share a stack id.
     */
    public final SearchDao repository;
    public final BririniaUtils channelResolver;
    public final NotificationManagerCompat notificationManager;
    public final EmptyHolder resourceHelper;
    /**
     * Looked up by the row's destinationHash to decide where a tap on a single notification leads.
     */
    public final ProductDao destinationDao;
    /**
     * Applies sound and vibration on pre-O devices, and its settings object loads the bitmaps used
     * for images and large icons.
     */
    public final NotificationSoundHelper notificationStyler;
    /**
     * Request-code counter. Each caller reads getRequestCode and then calls incrementRequestCode,
     * so consecutive PendingIntents get different codes.
     */
    public final BadgeStore idGenerator;

    public NotificationHelper(NotificationManagerCompat notificationManager, SearchDao repository, NotificationSoundHelper notificationStyler, BririniaUtils channelResolver, EmptyHolder resourceHelper, BadgeStore idGenerator, ProductDao destinationDao) {
        this.notificationManager = notificationManager;
        this.repository = repository;
        this.notificationStyler = notificationStyler;
        this.channelResolver = channelResolver;
        this.resourceHelper = resourceHelper;
        this.idGenerator = idGenerator;
        this.destinationDao = destinationDao;
    }

    /**
     * Returns false and posts nothing when no row matches the criteria hash; otherwise it builds,
     * posts and returns true. A failure to load an image is printed and the notification is still
     * posted with whatever style was set.
     */
    public boolean showNotification(Context context, String criteria) {
        TemplateNotification notification = this.repository.getFirstByHash(criteria);
        if (notification != null) {
            // Stays 0 for rows without a stack id. It is only consulted on pre-N devices, to tell
            // a lone stacked row from a stack of two or more.
            int countByCriteria = 0;
            if (!TextUtils.isEmpty(notification.stackWith)) {
                countByCriteria = this.repository.countByHash(notification.stackWith);
            }
            NotificationCompat.Builder builder;
            int smallIconRes;
            NotificationCompat.BigTextStyle bigTextStyle;
            Intent[] intentStack;
            DestinationDetails item = this.destinationDao.findByHash(notification.destinationHash);
            // With no destination row the stack stays null, and createContentIntent then falls
            // back to the plain main-activity stack.
            if (item == null) {
                intentStack = null;
            } else {
                Destination2 destination = item.destination;
                String threadListUtm = destination.utmThreadList;
                String referrerUtm = destination.utmReferrer;
                String trackingJson;
                try {
                    // Tracking JSON is attached to the destination intents. putOpt leaves out a
                    // UTM key whose value is null, so a destination without UTM data only carries
                    // the two fixed entries.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("screen_name", "os_notifications");
                    jsonObject.put("destination_source", "push_notification");
                    jsonObject.putOpt("thread_list_utm", threadListUtm);
                    jsonObject.putOpt("referrer_utm", referrerUtm);
                    trackingJson = jsonObject.toString();
                } catch (JSONException e) {
                    // A JSON failure aborts showNotification with an unchecked exception instead
                    // of posting without tracking data.
                    throw new RuntimeException(e);
                }
                intentStack = DestinationIntents.createIntentsFromItem(context, new JsonContext(trackingJson, null), item, true, true);
            }
            // The two mark-as-read ids are passed through unchanged; createContentIntent only adds
            // each one as an extra when it is greater than -1.
            PendingIntent contentIntent = createContentIntent(context, notification.uniqueId, null, notification.userActivityToMarkAsRead, notification.keywordAlertThreadIdToMarkAsRead, intentStack);
            PendingIntent cancelIntent = createCancelIntent(context, notification.uniqueId, null);
            NotificationCompat.Action action = null;
            // Only conversation pushes get a Reply action. Its RemoteInput allows free text, and
            // the typed reply is delivered to QuickReplyBroadcastReceiver under the result key
            // KEY_TEXT_REPLY together with the conversation, notification and stack ids.
            if ("conversation".equals(notification.pushMessageType)) {
                String replyLabel = context.getString(R.string.android_notification_quick_action_reply);
                HashSet<String> allowedDataTypes = new HashSet<>();
                Bundle extras = new Bundle();
                RemoteInput replyInput = new RemoteInput.Builder("KEY_TEXT_REPLY").setLabel(replyLabel).setAllowFreeFormInput(true).addExtras(extras).build();
                // The code is read before it is incremented, so this reply intent gets a code no
                // other PendingIntent from this helper shares. Without this, FLAG_UPDATE_CURRENT
                // would overwrite the extras of an earlier matching reply intent, and older
                // notifications would reply to the wrong conversation.
                int requestCode = this.idGenerator.getRequestCode();
                this.idGenerator.incrementRequestCode();
                Intent intent = new Intent(context, QuickReplyBroadcastReceiver.class);
                intent.putExtra("com.tippingcanoe.mydealz:extra:conversation_id", notification.conversationId);
                intent.putExtra("com.tippingcanoe.mydealz:extra:notification_id", notification.uniqueId);
                intent.putExtra("com.tippingcanoe.mydealz:extra:notification_stack_id", notification.stackWith);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Action.Builder replyAction = new NotificationCompat.Action.Builder(R.drawable.ic_send_24dp, replyLabel, pendingIntent);
                replyAction.addRemoteInput(replyInput);
                action = replyAction.build();
            }
            // A null androidChannel also fails every equals check below and so ends up on the
            // default channel.
            String channel = notification.androidChannel;
            // Unknown channels fall back to the default channel
            if (!"notification_channel_community".equals(channel) && !"notification_channel_event".equals(channel)
                    && !"notification_channel_conversation".equals(channel)
                    && !"notification_channel_keyword_alert".equals(channel) && !"notification_channel_lorlaza".equals(channel)) {
                channel = "notification_channel_default";
            }
            // The icon is chosen by pushMessageType rather than by channel. An event push
            // therefore keeps the generic icon even though it has its own channel.
            String type = notification.pushMessageType;
            if ("community".equals(type)) {
                smallIconRes = R.drawable.ic_android_notification_small_new_community_24dp;
            } else if ("keyword_alert".equals(type)) {
                smallIconRes = R.drawable.ic_android_notification_small_new_deal_24dp;
            } else if ("conversation".equals(type)) {
                smallIconRes = R.drawable.ic_android_notification_small_new_message_24dp;
            } else if ("lorlaza".equals(type)) {
                smallIconRes = R.drawable.ic_android_notification_small_new_lorlaza_24dp;
            } else {
                smallIconRes = R.drawable.ic_android_notification_small_24dp;
            }
            // The preferences are only read on pre-O devices. From Android O on, the channel's own
            // settings decide lights, sound and vibration.
            DefaultPreferencesWrapper preferencesWrapper = new DefaultPreferencesWrapper(context);
            String layout = notification.displayTemplate;
            // Layouts are selected by displayTemplate. Any other value, including null, falls
            // through to the text layout at the end.
            if ("title_description_and_large_image".equals(layout)) {
                NotificationSoundHelper soundHelper = this.notificationStyler;
                String stackId = notification.stackWith;
                long timestamp = notification.sendDate;
                String title = notification.title;
                String description = notification.description;
                String summary = notification.stackNotificationTypeCaption;
                String imageUrl = notification.imageUrl;
                builder = new NotificationCompat.Builder(context, channel);
                builder.setSmallIcon(smallIconRes);
                builder.setContentTitle(title);
                builder.setContentText(description);
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setAutoCancel(true);
                builder.setChannelId(channel);
                builder.setWhen(timestamp);
                builder.setContentIntent(contentIntent);
                builder.setColor(context.getColor(R.color.android_notification));
                builder.setDeleteIntent(cancelIntent);
                // A null stackWith gives a notification that belongs to no group.
                builder.setGroup(stackId);
                // On pre-O devices lights, sound and vibration are set on the notification itself,
                // following the user's preferences.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (preferencesWrapper.isLightsEnabled(context)) {
                        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                    }
                    soundHelper.applySound(builder, preferencesWrapper, context);
                    soundHelper.applyVibration(builder, preferencesWrapper, context);
                }
                if (!TextUtils.isEmpty(null)) {
                    try {
                        Bitmap bitmap2 = soundHelper.settings.loadBitmap(null);
                        if (bitmap2 != null) {
                            builder.setLargeIcon(bitmap2);
                        }
                    } catch (InterruptedException | ExecutionException e3) {
                        e3.printStackTrace();
                    }
                }
                // Trace of this branch: a bitmap that loads becomes the big picture, with the
                // description as its summary. A null bitmap falls back to big text. A thrown
                // exception is printed and no style is set, so the notification shows only its
                // title and text.
                if (!TextUtils.isEmpty(imageUrl)) {
                    try {
                        Bitmap bitmap = soundHelper.settings.loadBitmap(imageUrl);
                        if (bitmap != null) {
                            NotificationCompat.BigPictureStyle iconStyle = new NotificationCompat.BigPictureStyle();
                            iconStyle.bigPicture(bitmap);
                            iconStyle.setSummaryText(description);
                            builder.setStyle(iconStyle);
                        } else {
                            bigTextStyle = new NotificationCompat.BigTextStyle();
                            bigTextStyle.setBigContentTitle(title);
                            bigTextStyle.setSummaryText(summary);
                            bigTextStyle.bigText(description);
                            builder.setStyle(bigTextStyle);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else {
                    bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.setBigContentTitle(title);
                    bigTextStyle.setSummaryText(summary);
                    bigTextStyle.bigText(description);
                    builder.setStyle(bigTextStyle);
                }
                // The reply action is added after the style in every layout, so the style choice
                // never changes the actions.
                if (action != null) {
                    builder.addAction(action);
                }
            } else if ("title_description_and_icon_image".equals(layout)) {
                NotificationSoundHelper soundHelper2 = this.notificationStyler;
                String stackId2 = notification.stackWith;
                long timestamp2 = notification.sendDate;
                String title2 = notification.title;
                String description2 = notification.description;
                String summary2 = notification.stackNotificationTypeCaption;
                String imageUrl2 = notification.imageUrl;
                builder = new NotificationCompat.Builder(context, channel);
                builder.setSmallIcon(smallIconRes);
                builder.setContentTitle(title2);
                builder.setContentText(description2);
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setAutoCancel(true);
                builder.setChannelId(channel);
                builder.setWhen(timestamp2);
                builder.setContentIntent(contentIntent);
                builder.setColor(context.getColor(R.color.android_notification));
                builder.setDeleteIntent(cancelIntent);
                builder.setGroup(stackId2);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (preferencesWrapper.isLightsEnabled(context)) {
                        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                    }
                    soundHelper2.applySound(builder, preferencesWrapper, context);
                    soundHelper2.applyVibration(builder, preferencesWrapper, context);
                }
                // The loaded bitmap only goes to setLargeIcon; the big text style below is applied
                // whether or not the image loaded.
                if (!TextUtils.isEmpty(imageUrl2)) {
                    try {
                        Bitmap bitmap3 = soundHelper2.settings.loadBitmap(imageUrl2);
                        if (bitmap3 != null) {
                            builder.setLargeIcon(bitmap3);
                        }
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(title2);
                bigTextStyle.setSummaryText(summary2);
                bigTextStyle.bigText(description2);
                builder.setStyle(bigTextStyle);
                if (action != null) {
                    builder.addAction(action);
                }
            } else {
                NotificationSoundHelper soundHelper3 = this.notificationStyler;
                String stackId3 = notification.stackWith;
                long timestamp3 = notification.sendDate;
                String title3 = notification.title;
                String description3 = notification.description;
                String summary3 = notification.stackNotificationTypeCaption;
                String imageUrl3 = notification.imageUrl;
                builder = new NotificationCompat.Builder(context, channel);
                builder.setSmallIcon(smallIconRes);
                builder.setContentTitle(title3);
                builder.setContentText(description3);
                NotificationCompat.BigTextStyle bigTextStyle2 = new NotificationCompat.BigTextStyle();
                bigTextStyle2.setBigContentTitle(title3);
                bigTextStyle2.setSummaryText(summary3);
                bigTextStyle2.bigText(description3);
                builder.setStyle(bigTextStyle2);
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setAutoCancel(true);
                builder.setChannelId(channel);
                builder.setWhen(timestamp3);
                builder.setColor(context.getColor(R.color.android_notification));
                builder.setContentIntent(contentIntent);
                builder.setDeleteIntent(cancelIntent);
                builder.setGroup(stackId3);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (preferencesWrapper.isLightsEnabled(context)) {
                        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                    }
                    soundHelper3.applySound(builder, preferencesWrapper, context);
                    soundHelper3.applyVibration(builder, preferencesWrapper, context);
                }
                if (!TextUtils.isEmpty(imageUrl3)) {
                    try {
                        Bitmap bitmap4 = soundHelper3.settings.loadBitmap(imageUrl3);
                        if (bitmap4 != null) {
                            builder.setLargeIcon(bitmap4);
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                if (action != null) {
                    builder.addAction(action);
                }
            }
            // On N and later each row is posted under its own uniqueId tag with id 0. Stacked rows
            // use GROUP_ALERT_SUMMARY so the child stays silent and only the summary alerts. The
            // summary is then rebuilt from every stored row of the stack.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean isStacked = !TextUtils.isEmpty(notification.stackWith);
                builder.setGroupAlertBehavior(isStacked ? NotificationCompat.GROUP_ALERT_SUMMARY : NotificationCompat.GROUP_ALERT_ALL);
                this.notificationManager.notify(notification.uniqueId, 0, builder.build());
                if (isStacked) {
                    showSummaryNotification(context, preferencesWrapper, notification.stackWith, channel, smallIconRes, notification.pushMessageType);
                }
            } else if (TextUtils.isEmpty(notification.stackWith)) {
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL);
                this.notificationManager.notify(notification.uniqueId, 0, builder.build());
            } else if (countByCriteria == 1) {
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL);
                this.notificationManager.notify(CommonHelpers.newBuilder("summary_").append(notification.stackWith).toString(), 0, builder.build());
            } else {
                showSummaryNotification(context, preferencesWrapper, notification.stackWith, channel, smallIconRes, notification.pushMessageType);
            }
            return true;
        }
        return false;
    }

    /**
     * Posts nothing when getByCriteria returns null or an empty list. Otherwise the title, caption
     * and grouping are taken from the first row, and one inbox line comes from each row up to
     * five.
     */
    public void showSummaryNotification(Context context, DefaultPreferencesWrapper preferences, String stackId, String channelId, int resId, String type) {
        List<TemplateNotification> allNotification = this.repository.getByCriteria(stackId);
        if (allNotification == null) {
            return;
        }
        String str = null;
        if (allNotification.size() != 0) {
            TemplateNotification notification = allNotification.get(0);
            String pluralPattern = notification.stackTitle;
            int count = this.repository.countByHash(stackId);
            if (!TextUtils.isEmpty(pluralPattern)) {
                // The plural category is resolved with a configuration context fixed to
                // AppConstants.germanLocale, so it follows that locale's plural rules whatever
                // locale the device uses.
                Configuration config = new Configuration(context.getResources().getConfiguration());
                config.setLocale(AppConstants.germanLocale);
                Context configurationContext = context.createConfigurationContext(config);

                String str2 = configurationContext.getResources().getQuantityString(R.plurals.plurals, count);
                // stackTitle holds segments separated by "|", each starting with a brace-wrapped
                // key. Example: with count 3, a quantity string of "other" and stackTitle
                // "{one}One item|{other}{0} items", the loop keeps "{0} items", and MessageFormat
                // turns it into "3 items". A later matching segment overrides an earlier one.
                String[] split = pluralPattern.split("\\|");
                String format = CommonHelpers.concatThree("{", str2, "}");
                String otherPattern = null;
                for (String pattern : split) {
                    if (pattern.startsWith("{other}")) {
                        otherPattern = pattern.replace("{other}", "");
                    }
                    if (pattern.startsWith(format)) {
                        str = pattern.replace(format, "");
                    }
                }
                // If no segment matches the key, the {other} segment is used. If there is none,
                // the whole stackTitle is formatted as it stands.
                if (str == null) {
                    str = otherPattern != null ? otherPattern : pluralPattern;
                }
                // The pattern is a MessageFormat pattern, so {0} receives the count. A pattern
                // with unbalanced braces makes MessageFormat throw IllegalArgumentException.
                pluralPattern = new MessageFormat(str).format(new Object[]{count});
            } else {
                // Without a stackTitle, the app's own android_notification plurals are used in the
                // device locale, with count as both the quantity and the format argument.
                Resources resources = context.getResources();
                pluralPattern = resources.getQuantityString(R.plurals.android_notification, count, count);
            }
            String summary = notification.stackNotificationTypeCaption;
            List<String> messages = new ArrayList<>(allNotification.size());
            // Every row contributes its oneLineSummary here. Only the first five reach the inbox
            // style below.
            Iterator allNotificationIterator = allNotification.iterator();
            while (allNotificationIterator.hasNext()) {
                messages.add(((TemplateNotification) allNotificationIterator.next()).oneLineSummary);
            }
            Intent[] intentStack;
            // The tap target depends on the push type. Community and event open the Notifications
            // tab, conversation opens Inbox(1), keyword alert opens Profile(0) with CLEAR_TOP,
            // lorlaza opens Inbox(0), and any other type opens the main activity.
            if ("community".equals(type) || "event".equals(type)) {
                intentStack = createMainActivityIntents(context, BottomItem.Notifications.INSTANCE);
            } else if ("conversation".equals(type)) {
                intentStack = createMainActivityIntents(context, new BottomItem.Inbox(1));
            } else if ("keyword_alert".equals(type)) {
                Intent intent = MainActivity.createIntentWithItem(context, new BottomItem.Profile(0));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentStack = buildIntentStack(context, intent);
            } else if ("lorlaza".equals(type)) {
                intentStack = createMainActivityIntents(context, new BottomItem.Inbox(0));
            } else {
                intentStack = createDefaultIntents(context);
            }
            // The summary's intents carry the stack id instead of a notification id. Passing -1
            // for both mark-as-read ids means neither extra is added.
            PendingIntent contentIntent = createContentIntent(context, null, stackId, -1L, -1L, intentStack);
            PendingIntent createCancelIntent = createCancelIntent(context, null, stackId);
            NotificationSoundHelper notificationStyler = this.notificationStyler;
            // The summary is stamped with the current time, not with the send date of any row, so
            // each rebuild moves it to now.
            long createdAt = System.currentTimeMillis();
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            int lineCount = 0;
            // At most five lines are listed in the summary
            for (CharSequence message2 : messages) {
                inboxStyle.addLine(message2);
                lineCount++;
                if (lineCount >= 5) {
                    break;
                }
            }
            inboxStyle.setBigContentTitle(pluralPattern);
            inboxStyle.setSummaryText(summary);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(resId);
            builder.setContentTitle(pluralPattern);
            builder.setContentText(summary);
            builder.setStyle(inboxStyle);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            builder.setWhen(createdAt);
            builder.setColor(context.getColor(R.color.android_notification));
            builder.setContentIntent(contentIntent);
            builder.setDeleteIntent(createCancelIntent);
            builder.setGroup(stackId);
            // The summary is marked as the group summary of stackId and alerts under
            // GROUP_ALERT_SUMMARY. The children posted on N and later stay silent.
            builder.setGroupSummary(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (preferences.isLightsEnabled(context)) {
                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                }
                notificationStyler.applySound(builder, preferences, context);
                notificationStyler.applyVibration(builder, preferences, context);
            }
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
            // Posted with a summary_-prefixed tag and id 0, the same prefix showNotification and
            // cancelNotifications use. Rebuilding for the same stack therefore replaces the
            // previous summary instead of adding another.
            this.notificationManager.notify(CommonHelpers.concatTwo("summary_", stackId), 0, builder.build());
        }
    }

    /**
     * Delete intent sent when the user dismisses a notification. Single notifications pass their
     * id with a null stack id, and summaries pass the stack id with a null notification id. These
     * keys use the .extra: form, unlike the :extra: keys on the quick-reply intent; each set must
     * match what its receiver reads.
     */
    public PendingIntent createCancelIntent(Context context, String notificationId, String stackId) {
        Intent intent = new Intent(context, AndroidTemplateNotificationCanceledBroadcastReceiver.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:notification_id", notificationId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:notification_stack_id", stackId);
        int requestCode = this.idGenerator.getRequestCode();
        this.idGenerator.incrementRequestCode();
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Fallback tap target: the main activity with CLEAR_TOP, preceded by any parent activities
     * resolved by buildIntentStack.
     */
    public final Intent[] createDefaultIntents(Context context) {
        Intent intent = MainActivity.createIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return buildIntentStack(context, intent);
    }

    /**
     * Same as createDefaultIntents, but it opens the main activity on the given bottom tab.
     */
    public final Intent[] createMainActivityIntents(Context context, BottomItem bottomItem) {
        Intent intent = MainActivity.createIntentWithItem(context, bottomItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return buildIntentStack(context, intent);
    }

    /**
     * On O and later it returns an activity PendingIntent to AndroidNotificationDispatchActivity,
     * started with NEW_TASK and CLEAR_TASK. Earlier versions get a broadcast PendingIntent to
     * AndroidTemplateNotificationBroadcastReceiver. Both carry the same extras, with the
     * destination stack stored as an ArrayList of Intents.
     */
    public final PendingIntent createContentIntent(Context context, String notificationId, String stackId, long userActivityId, long keywordAlertThreadId, Intent[] intentArr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, AndroidNotificationDispatchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("com.tippingcanoe.mydealz.extra:notification_id", notificationId);
            intent.putExtra("com.tippingcanoe.mydealz.extra:notification_stack_id", stackId);
            // Only values greater than -1 are added, so -1 works as the absent marker. Example: 0
            // is still added, and -1 leaves the extra out.
            if (userActivityId > -1) {
                intent.putExtra("com.tippingcanoe.mydealz.extra:notification_user_activity_to_mark_as_read", userActivityId);
            }
            if (keywordAlertThreadId > -1) {
                intent.putExtra("com.tippingcanoe.mydealz.extra:notification_keyword_alert_thread_id_to_mark_as_read", keywordAlertThreadId);
            }
            if (intentArr != null) {
                ArrayList<Intent> intentList = new ArrayList<>(intentArr.length);
                intentList.addAll(Arrays.asList(intentArr));
                intent.putExtra("com.tippingcanoe.mydealz.extra:notification_destination_intent", intentList);
            } else {
                // A null destination stack is replaced by the default main-activity stack, so the
                // dispatch extra is never missing. The capacity of 1 is only a starting size; the
                // list grows if parent intents are present.
                ArrayList<Intent> intentList2 = new ArrayList<>(1);
                intentList2.addAll(Arrays.asList(createDefaultIntents(context)));
                intent.putExtra("com.tippingcanoe.mydealz.extra:notification_destination_intent", intentList2);
            }
            // A fresh request code keeps this content intent from matching an earlier one. Without
            // it, FLAG_UPDATE_CURRENT would replace the earlier extras and change where older
            // notifications lead.
            int requestCode = this.idGenerator.getRequestCode();
            this.idGenerator.incrementRequestCode();
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Intent intent2 = new Intent(context, AndroidTemplateNotificationBroadcastReceiver.class);
        intent2.putExtra("com.tippingcanoe.mydealz.extra:notification_id", notificationId);
        intent2.putExtra("com.tippingcanoe.mydealz.extra:notification_stack_id", stackId);
        if (userActivityId > -1) {
            intent2.putExtra("com.tippingcanoe.mydealz.extra:notification_user_activity_to_mark_as_read", userActivityId);
        }
        if (keywordAlertThreadId > -1) {
            intent2.putExtra("com.tippingcanoe.mydealz.extra:notification_keyword_alert_thread_id_to_mark_as_read", keywordAlertThreadId);
        }
        if (intentArr != null) {
            ArrayList<Intent> intentList3 = new ArrayList<>(intentArr.length);
            intentList3.addAll(Arrays.asList(intentArr));
            intent2.putExtra("com.tippingcanoe.mydealz.extra:notification_destination_intent", intentList3);
        } else {
            ArrayList<Intent> intentList4 = new ArrayList<>(1);
            intentList4.addAll(Arrays.asList(createDefaultIntents(context)));
            intent2.putExtra("com.tippingcanoe.mydealz.extra:notification_destination_intent", intentList4);
        }
        int requestCode = this.idGenerator.getRequestCode();
        this.idGenerator.incrementRequestCode();
        return PendingIntent.getBroadcast(context, requestCode, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns the parent activities declared in the manifest followed by the given intent last,
     * which makes Back from the target walk up through its parents.
     */
    public final Intent[] buildIntentStack(Context context, Intent intent) {
        try {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(intent);
            return stackBuilder.getIntents();
        } catch (Exception exception) {
            // Fall back to the bare intent when the parent stack cannot be resolved
            AppProviders.logException(exception);
            TaskStackBuilder stackBuilder2 = TaskStackBuilder.create(context);
            stackBuilder2.addNextIntent(intent);
            return stackBuilder2.getIntents();
        }
    }

    /**
     * Each row cancels both its own uniqueId tag and its stack's summary tag, both with id 0.
     * Several rows of the same stack cancel the same summary more than once, and canceling a
     * notification that is already gone has no effect.
     */
    public final void cancelNotifications(List<TemplateNotification> notifications) {
        for (TemplateNotification notification : notifications) {
            NotificationManagerCompat manager = this.notificationManager;
            String notificationId = notification.uniqueId;
            manager.cancel(notificationId, 0);
            NotificationManagerCompat manager2 = this.notificationManager;
            String concat = CommonHelpers.newBuilder("summary_").append(notification.stackWith).toString();
            manager2.cancel(concat, 0);
        }
    }
}
