/*
 * Sends a temperature vote for one thread and reads back the thread's updated state. A
 * ThreadOnlyParser fills a FeedData; after a response with items, voteStatus and voteResult are
 * copied from the parsed thread, the data is written in a transaction and a user property is set.
 * mapHttpError turns four specific 400 error codes into dedicated result codes, and one of them
 * also updates the deal entries for this thread.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.ThreadOnlyParser;
import app.api.parser.ThreadParser;
import app.api.request.PepperApiService;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.feed.model.JsonContext;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadVoteSync extends Syncable {
    public final long threadId;
    /**
     * Filled from the op constructor argument and sent as the temperature form parameter.
     */
    public final String temperature;
    public final JsonContext voteContext;
    /**
     * Both results stay -1 unless performSync parses a thread; 2 is returned before they are set
     * when nothing was parsed.
     */
    public long voteResult = -1;
    public long voteStatus = -1;

    public ThreadVoteSync(Context context, long threadId, String op, JsonContext feedItemContext) {
        super(context);
        this.threadId = threadId;
        this.temperature = op;
        this.voteContext = feedItemContext;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int responseCode, Syncable.ErrorCode errorCode) {
        if (responseCode == 400) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_3) {
                return 61456;
            } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20005) {
                // Besides returning its code, this case calls updateDealEntries for the voted
                // thread before the error is reported.
                AppHelpers.updateDealEntries(this.threadId);
                return 61510;
            } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                return 61518;
            } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20007) {
                return 61472;
            }

        }
        return super.mapHttpError(e, responseCode, errorCode);
    }

    @Override
    public int performSync(PepperApiService apiService) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData feedData = new FeedData();
        ThreadOnlyParser parser = new ThreadOnlyParser(context, feedData, null);
        if (!apiService.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        apiService.buffer.setLength(0);
        StringBuilder buffer = apiService.buffer;
        buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
        buffer.append(threadId).append('/').append("vote");
        HttpParameters params = new HttpParameters();
        // The false flag tells HttpParameters not to percent-encode the value.
        params.put("temperature", temperature, false);
        params.put("ocular_context", voteContext.value, false);
        try {
            // Arguments are evaluated left to right, so the URL string is read from the buffer
            // before fullHeaders reuses that buffer for header text.
            apiService.sendWithHeaders(new URL(apiService.buffer.toString()), parser, params, PepperApiService.fullHeaders(apiService.buffer));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        if (parser.itemCount == 0) {
            // An empty response returns 2 without touching the database, the vote fields or the
            // user property.
            return 2;
        }

        ThreadParser thread = parser.readField;
        // voteStatus takes the thread's previousVote, and voteResult takes its temperatureRating.
        this.voteStatus = thread.thread.previousVote;
        this.voteResult = thread.thread.temperatureRating;

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
        // The voter user property is set only after a vote whose response yielded a thread.
        Analytics.setUserProperty(this.context, "voter", true);
        return 1;
    }
}
