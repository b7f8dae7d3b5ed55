/*
 * Fetches a single event by id from the REST API with its stats, parses the response into a fresh
 * FeedData, and writes that data to the shared database in one transaction. performSync returns 2
 * when the parser counted no items and returns 1 after the data is applied. mapHttpError treats a
 * 404 as a sign that the event is gone and drops its cached record; every other status goes to the
 * base class.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.EventParser;
import app.api.parser.FeedData;
import app.api.parser.base.SessionParser;
import app.api.request.HttpHeader;
import app.api.request.PepperApiService;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;

public class EventFetchSyncable extends Syncable {
    public final long eventId;

    public EventFetchSyncable(Context context, long eventId) {
        super(context);
        this.eventId = eventId;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int performSync(PepperApiService pepperApiService) throws ErrorSyncableException {
        FeedData data = new FeedData();
        SessionParser parser = new EventParser(this.context, data, true, false);
        try {
            // The service's buffer is shared and may hold text from an earlier call, so it is
            // cleared before the URL is assembled, giving for example
            // ".../rest_api/v2/events/42?include_stats=true".
            pepperApiService.buffer.setLength(0);
            pepperApiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("events").append('/').append(this.eventId).append('?')
                    .append("include_stats").append('=').append("true");
            // The URL must be taken from the buffer here, because the next lines clear the buffer
            // and reuse it for the header value.
            URL url = new URL(pepperApiService.buffer.toString());
            StringBuilder builder = pepperApiService.buffer;
            // After this reset the length checks below see an empty buffer, so no comma comes
            // first and the header value becomes "event=list,message=with_code".
            builder.setLength(0);
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("event");
            builder.append("=");
            builder.append("list");
            if (builder.length() > 0) {
                builder.append(",");
            }
            StringBuilder formatValue = builder.append("message").append("=").append("with_code");
            pepperApiService.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatValue.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // An empty response leaves the database untouched.
        if (parser.itemCount == 0) {
            return 2;
        }
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int mapHttpError(HttpStatusCodeSyncableException syncableException, int statusCode, Syncable.ErrorCode errorCode) {
        if (statusCode == 404) {
            // On 404 the locally cached record for this event id is deleted before the mapped code
            // is returned.
            AppHelpers.deleteCachedRecord(this.eventId);
            return 61463;
        }
        return super.mapHttpError(syncableException, statusCode, errorCode);
    }
}
