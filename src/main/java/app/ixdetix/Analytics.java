/*
 * Builds Firebase Analytics event parameters and sends events, screen views and user identity
 * through FirebaseAnalytics. The put helpers fill a caller's Bundle with ids as strings and skip
 * negative ids as absent. The log methods create a Bundle, fill it through those helpers and pass
 * it to logEvent. All methods are static and keep no state, and each call looks up the
 * FirebaseAnalytics instance from the given context.
 */
package app.ixdetix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ixdetix.stats.ThreadStats;
import app.ixdetix.thread.ThreadInfoProvider;

public class Analytics {

    /**
     * Always writes thread_id, but writes thread_type_id only for a typeId of zero or more, so
     * passing -1 leaves it out; ids are sent as decimal strings, for example 42 becomes "42".
     */
    public static void putThreadIds(final Bundle params, long threadId, long typeId) {
        params.putString("thread_id", String.valueOf(threadId));
        if(typeId>=0) {
            params.putString("thread_type_id", String.valueOf(typeId));
        }
    }

    /**
     * Maps getVoucherType values 0 to 4 onto an order_by label, so 1 gives "hot"; any other value
     * leaves order_by out. Each of the four ids that follow is written only when it is zero or
     * more: event_id comes from getCommentCount, group_id from getGroupId, merchant_id from
     * getPepperGroupId and user_id from getThreadId.
     */
    public static void putFeedParams(final Bundle params, ThreadStats feedParams) {
        String orderBy = null;
        switch (feedParams.getVoucherType()) {
            case 0:
                orderBy = "new";
                break;
            case 1:
                orderBy = "hot";
                break;
            case 2:
                orderBy = "discussed";
                break;
            case 3:
                orderBy = "featured";
                break;
            case 4:
                orderBy = "hottest";
                break;
        }
        if (!TextUtils.isEmpty(orderBy)) {
            params.putString("order_by", orderBy);
        }

        long eventId = feedParams.getCommentCount();
        if (eventId > -1) {
            params.putString("event_id", String.valueOf(eventId));
        }
        long groupId = feedParams.getGroupId();
        if (groupId > -1) {
            params.putString("group_id", String.valueOf(groupId));
        }
        long merchantId = feedParams.getPepperGroupId();
        if (merchantId > -1) {
            params.putString("merchant_id", String.valueOf(merchantId));
        }
        long userId = feedParams.getThreadId();
        if (userId > -1) {
            params.putString("user_id", String.valueOf(userId));
        }
    }

    /**
     * Every other log method except logScreenView funnels through here; params may be null, as the
     * two settings events below pass.
     */
    public static void logEvent(Context context, final String eventName, final Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    public static void logEventWithIds(Context context, final String eventName, long threadId, long typeId) {
        final Bundle params = new Bundle();

        putThreadIds(params, threadId, typeId);

        logEvent(context, eventName, params);
    }

    public static void logFeedEvent(final Context context, final String eventName, final ThreadStats feedParams, final long threadId, final long typeId) {
        final Bundle params = new Bundle();

        putFeedParams(params, feedParams);
        // Thread ids are added after the feed keys, and the two sets use different key names, so
        // neither overwrites the other.
        putThreadIds(params, threadId, typeId);

        logEvent(context, eventName, params);
    }

    public static void logItemEvent(Context context, final String eventName, final ThreadInfoProvider info) {
        logEventWithIds(context, eventName, info.getThreadId(),info.getThreadTypeId());
    }

    public static void logCommentEvent(Context context, final String eventName, long threadId, long typeId, long commentId) {
        // A capacity of 3 matches the at most three keys written here: thread_id, thread_type_id
        // and comment_id.
        final Bundle params = new Bundle(3);

        putThreadIds(params, threadId, typeId);

        if (commentId > -1) {
            params.putString("comment_id", String.valueOf(commentId));
        }
        logEvent(context, eventName, params);
    }

    public static void logOpenDealfeedSettings(Context context) {
        logEvent(context, "open_settings_dealfeed", null);
    }

    public static void logOpenNotifSettings(Context context) {
        logEvent(context, "open_settings_notif_pep", null);
    }

    public static void logScreenView(Activity activity, String screenName) {
        // Looks up the Firebase instance from the activity's base context and sends the name under
        // the standard screen-name parameter of the screen_view event.
        Context context = activity.getBaseContext();

        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME,screenName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

  public static void setUserId(final Context context, final long userId) {
    // The numeric id is sent as its decimal string, so -1 would be sent as "-1".
    FirebaseAnalytics.getInstance(context)
        .setUserId(String.valueOf(userId));
  }

  public static void setUserProperty(final Context context, final String name, final boolean value) {

    // The boolean is stored as the string "true" or "false".
    FirebaseAnalytics.getInstance(context)
        .setUserProperty(name, String.valueOf(value));
  }
}
