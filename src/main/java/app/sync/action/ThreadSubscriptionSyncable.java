/*
 * Subscribes to or unsubscribes from a thread, depending on the subscribe flag. Both directions
 * require client credentials and build the same URL,
 * ".../thread/{threadId}/subscription?return_thread=true". A subscribe goes through
 * sendWithHeaders, and an unsubscribe goes out as a DELETE through executeRequest. In both cases
 * the thread in the response is parsed into FeedData and applied in one transaction, resultId
 * records the returned thread id, and an analytics event is logged. mapHttpError turns server
 * error codes on a 400 into the app's own codes, and each direction recognises a different set of
 * them.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.api.request.PepperApiService;
import app.ixdetix.AppHelpers;
import app.ixdetix.Analytics;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadSubscriptionSyncable extends Syncable {
    /**
     * Holds -1 until a sync parses at least one item, then holds the thread id the parser read
     * from the response.
     */
    public long resultId = -1;
    public final boolean subscribe;
    public final long threadId;

    public ThreadSubscriptionSyncable(Context context, long threadId, boolean subscribe) {
        super(context);
        this.threadId = threadId;
        this.subscribe = subscribe;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int performSync(PepperApiService pepperApiService) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData data = new FeedData();
        ThreadParser parser = new ThreadParser(this.context, data, null, true, true, false);
        if (this.subscribe) {
            // Missing credentials abort with AuthTokenRequiredSyncableException before any request
            // is built or sent.
            if (!pepperApiService.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            pepperApiService.buffer.setLength(0);
            StringBuilder builder = pepperApiService.buffer;
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
            builder.append(this.threadId).append('/').append("subscription");
            builder.append('?').append("return_thread").append('=').append("true");
            try {
                // Java evaluates arguments left to right, so the URL string is read from the
                // buffer before jsonFormatHeaders receives that same buffer; reordering these
                // arguments would break that.
                pepperApiService.sendWithHeaders(new URL(pepperApiService.buffer.toString()), parser, null, PepperApiService.jsonFormatHeaders(pepperApiService.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!pepperApiService.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            pepperApiService.buffer.setLength(0);
            StringBuilder builder = pepperApiService.buffer;
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
            builder.append(this.threadId).append('/').append("subscription");
            builder.append('?').append("return_thread").append('=').append("true");
            try {
                // Same URL as the subscribe branch, but the request is sent as a DELETE with no
                // body parameters.
                pepperApiService.executeRequest("DELETE", new URL(pepperApiService.buffer.toString()), parser, null, null, PepperApiService.jsonFormatHeaders(pepperApiService.buffer), null);
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        // With no parsed items the method returns 2: resultId stays -1, nothing is written and no
        // analytics event is logged.
        if (parser.itemCount == 0) {
            return 2;
        }
        this.resultId = parser.threadId;
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        if (this.subscribe) {
            // Logging runs only after the database write, and it records both the requested thread
            // id and the id from the response.
            Analytics.logEventWithIds(this.context, "subscribe_thread", this.threadId, this.resultId);
        } else {
            Analytics.logEventWithIds(this.context, "unsubscribe_thread", this.threadId, this.resultId);
        }
        return 1;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int mapHttpError(HttpStatusCodeSyncableException syncableException, int statusCode, Syncable.ErrorCode errorCode) {
        // Both directions handle error codes 20001 and 20002 on a 400 the same way. Only an
        // unsubscribe also maps 20004, and any other combination falls through to the base class.
        if (this.subscribe) {
            if (statusCode == 400) {
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                    // Error code 20001 also refreshes the local deal entries for this thread
                    // before its code is returned.
                    AppHelpers.updateDealEntries(this.threadId);
                    return 61510;
                } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                    return 61535;
                }
            }
        } else if (statusCode == 400) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                AppHelpers.updateDealEntries(this.threadId);
                return 61510;
            } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                return 61535;
            } else {
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                    return 61501;
                }
            }
        }
        return super.mapHttpError(syncableException, statusCode, errorCode);
    }
}
