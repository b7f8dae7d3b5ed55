/*
 * Requests merchant-and-event data for one merchant id and one event id, parses the response into
 * a FeedData and writes it to the shared database in one transaction. performSync returns 2 when
 * the parser counted no items and 1 after a write. mapHttpError gives its own result codes to 404
 * responses that carry the missing-merchant or missing-event error code, deleting local data for
 * that id first. Both the URL and a request header are built in the session's shared buffer, so
 * the order of steps in performSync matters.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.EventMerchantParser;
import app.api.parser.FeedData;
import app.api.parser.base.SessionParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import com.pelnono.database.PepperDatabase;

import java.net.MalformedURLException;
import java.net.URL;

public class MerchantEventStatsSync extends Syncable {

    public final long merchantId;
    public final long eventId;

    public MerchantEventStatsSync(Context context, long merchantId, long eventId) {
        super(context);

        this.merchantId = merchantId;
        this.eventId = eventId;
    }

    @Override
    public int performSync(PepperApiService session) throws ErrorSyncableException {
        FeedData feed = new FeedData();
        SessionParser loader = new EventMerchantParser(context, feed);

        // The session's shared builder is reused for the URL and then for the header value
        session.buffer.setLength(0);
        // url is the same object as session.buffer, so appends through either name go into one
        // buffer. For example, merchant 7 and event 3 give
        // "...?merchant_id=7&event_id=3&include_event_merchant_stats=true".
        StringBuilder url = session.buffer;
        url.append(app.network.ApiHost.url + "rest_api/v2/").append("merchant-and-event").append('?').append("merchant_id");
        url.append('=').append(merchantId).append('&').append("event_id").append('=').append(eventId);
        session.buffer.append('&').append("include_event_merchant_stats").append('=').append("true");

        try {
            // The URL string is taken before the buffer is cleared on the next lines, so the clear
            // has to stay after this call.
            URL requestUrl = new URL(session.buffer.toString());
            StringBuilder format = session.buffer;
            format.setLength(0);
            if (format.length() > 0) {
                format.append(",");
            }
            // The header value is built in the same shared buffer, giving "message=with_code", and
            // toString is taken right away inside fetch's arguments.
            StringBuilder formatValue = format.append("message").append("=").append("with_code");
            session.fetch(requestUrl, loader, new HttpHeader[]{
                    new HttpHeader("Pepper-JSON-Format", formatValue.toString())});
        } catch (MalformedURLException ex) {
            // A malformed URL is rethrown as ErrorSyncableException, the type performSync
            // declares.
            throw new ErrorSyncableException(ex);
        }

        // When no items were parsed, nothing is written and 2 is returned; ChainedTask treats 2
        // like 1 and moves to the next task.
        if (loader.itemCount == 0) {
            return 2;
        }

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feed);

        return 1;
    }

    @Override
    public int mapHttpError(
            HttpStatusCodeSyncableException ex, int result, ErrorCode code) {
        // Only 404 responses with one of the two error codes below get their own result; every
        // other case falls through to the Syncable default.
        if (result == 404) {
            if (code == ErrorCode.ERROR_CODE_20001) {
                // A merchant does not exist
                if (merchantId != -1) {
                    // This runs only for a merchant id other than -1, on the shared database and
                    // outside any transaction.
                    PepperDatabase db = PepperApplication.sharedDatabase;
                    db.merchantDao().deleteMessageGapsByThread(merchantId);
                }
                return 61476;
            } else if (code == ErrorCode.ERROR_CODE_20005) {
                // An event does not exist
                if (eventId != -1) AppHelpers.deleteCachedRecord(eventId);
                return 61463;
            }
        }
        // Other statuses and codes keep the base class mapping.
        return super.mapHttpError(ex, result, code);
    }

}
