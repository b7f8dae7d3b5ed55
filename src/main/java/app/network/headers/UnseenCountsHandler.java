/*
 * Sends the device id and a list of wanted counters as request headers. On each response it stores
 * up to three counters, for unseen activities, unseen messages and unread Lorlaza newsletters, in
 * the cache DAO whenever the matching header is present. The variant chosen at construction
 * decides which counters are requested.
 */
package app.network.headers;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.app.PepperApplication;

import app.api.request.HttpHeader;
import app.db.entity.UserActivityCounterEntity;
import app.db.model.CounterType;
import app.di.AppProviders;
import app.network.headers.base.HeaderHandler;

import java.net.HttpURLConnection;

public class UnseenCountsHandler extends HeaderHandler {

    public final int variant;
    public String hardwareId;

    public UnseenCountsHandler(Context context, int variant, UnseenCountsListener listener) {
        this.variant = variant;

        // Any failure while reading the device id is logged and leaves hardwareId null, so
        // createHardwareIdHeader then returns null instead of a header.
        try {
            hardwareId = AppProviders.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppProviders.logException(e);
        }
    }

    @Override
    public void parseHeaders(HttpURLConnection httpConnection) {
        String headerValue = httpConnection.getHeaderField("Pepper-Unseen-Activity-Count");

        // Each counter is written only when its header is present and is not the text "null". A
        // non-numeric value makes Integer.parseInt throw NumberFormatException out of
        // parseHeaders, and any counters after it are not read.
        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            int unseenActivityCount = Integer.parseInt(headerValue);
            PepperApplication.sharedPreferencesDatabase.getCacheDao().insert(new UserActivityCounterEntity(CounterType.UNSEEN_ACTIVITIES, unseenActivityCount));
        }

        headerValue = httpConnection.getHeaderField("Pepper-Unseen-Message-Count");
        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            int unseenMessageCount = Integer.parseInt(headerValue);
            PepperApplication.sharedPreferencesDatabase.getCacheDao().insert(new UserActivityCounterEntity(CounterType.UNSEEN_MESSAGES, unseenMessageCount));
        }

        headerValue = httpConnection.getHeaderField("Pepper-Unread-Lorlaza-Newsletter-Count");
        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            int unreadLorlazaNewsletterCount = Integer.parseInt(headerValue);
            PepperApplication.sharedPreferencesDatabase.getCacheDao().insert(new UserActivityCounterEntity(CounterType.UNREAD_LORLAZA_NEWSLETTERS, unreadLorlazaNewsletterCount));
        }
    }

    public HttpHeader createHardwareIdHeader() {
        return TextUtils.isEmpty(hardwareId) ? null : new HttpHeader("Pepper-Hardware-Id", hardwareId);
    }

    public HttpHeader createIncludeCountersHeader() {
        // Variant 1 asks only for alerts and newsletters. Any other variant also asks for unseen
        // activities and unseen messages.
        if (variant == 1) {
            return new HttpHeader("Pepper-Include-Counters", "unread_alerts,unread_lorlaza_newsletters");
        } else {
            return new HttpHeader("Pepper-Include-Counters", "unseen_activities,unseen_messages,unread_alerts,unread_lorlaza_newsletters");
        }
    }
}
