/*
 * Both paths need credentials and target thread/{id}/expiry with full headers, and the response is
 * parsed as a thread into a FeedData. On success performSync copies the parser's server and expiry
 * timestamps into public fields and applies the data in a transaction. The two static helpers
 * share only the client's buffer, which each one clears before building its URL.
 */
package app.sync.action;

import android.content.Context;

import app.api.request.PepperApiService;
import app.sync.base.IntArgSyncable;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sets or clears a thread's expiry. intArg 40961 calls setExpiry with a POST; any other value
 * calls clearExpiry, which issues a DELETE on the same URL.
 */
public class ThreadExpirySyncable extends IntArgSyncable {

    public final long threadId;

    /**
     * Both timestamps keep -1 when a sync returns 2 or throws before any item is parsed.
     */
    public  long expiryTimestamp = -1L;
    public  long serverTimestamp = -1L;

    public ThreadExpirySyncable(Context context, long threadId, int intArg) {
        super(context, intArg);
        this.threadId = threadId;
    }

    @Override
    public int performSync(PepperApiService client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData threadData = new FeedData();
        ThreadParser parser = new ThreadParser(context, threadData, null, true, true, false);

        if (intArg == 40961) {
            setExpiry(client, threadId, parser);
        } else {
            clearExpiry(client, threadId, parser);
        }

        // When no item was parsed, returns 2 and leaves both timestamps at their earlier values.
        if (parser.itemCount == 0) {
            return 2;
        }

        serverTimestamp = parser.serverTimestamp;
        expiryTimestamp = parser.expiryTimestamp;

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, threadData);
        return 1;
    }

    /**
     * POSTs with null form parameters. For thread 7 the URL is host + rest_api/v2/thread/7/expiry.
     */
    static void setExpiry(PepperApiService client, long threadId, ThreadParser parser) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        if (!client.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.buffer.setLength(0);
        client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(threadId).append("/expiry");

        try {
            client.sendWithHeaders(new URL(client.buffer.toString()), parser, null, PepperApiService.fullHeaders(client.buffer));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    /**
     * Same URL and headers as setExpiry, but sent as a DELETE through executeRequest.
     */
    static void clearExpiry(PepperApiService client, long threadId, ThreadParser parser) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        if (!client.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.buffer.setLength(0);
        client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(threadId).append("/expiry");

        try {
            client.executeRequest("DELETE", new URL(client.buffer.toString()), parser, null, null, PepperApiService.fullHeaders(client.buffer), null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Codes 20001 and 3 map to their own results only with status 400. Anything else uses the
        // base mapping.
        if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                return 61510;
            } else if (errorCode == ErrorCode.ERROR_CODE_3) {
                return 61486;
            }
        }
        return super.mapHttpError(e, statusCode, errorCode);
    }
}
