/*
 * Fetches the comments of one thread and stores them locally, with fetchMode choosing how the
 * request is built. performSync first decides whether to attach a BririniaHandler. It then either
 * calls apiService.loadComments or builds an around or latest URL in the service's shared buffer
 * and calls fetch with format and prev/next-id headers. Parsed rows collect in a FeedData, which
 * is written to the shared database in one transaction only when the parser counted items.
 * mapHttpError turns some HTTP errors into app result codes per fetchMode and refreshes local
 * thread data as a side effect.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.app.PepperApplication;
import app.account.prefs.AppPreferences;
import app.api.parser.FeedData;
import app.api.parser.ListParser;
import app.api.parser.ThreadSaver;
import app.api.request.FormatHeaderBuilder;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.BririniaHandler;
import app.network.headers.PrevNextIdsHandler;
import app.sync.base.LongArgSyncable;
import app.threads.ThreadListHelpers;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentsSync extends LongArgSyncable {

    public final AppPreferences userSession;
    public final String threadKey;

    public final long threadId;

    /**
     * Chooses the request in performSync. Modes 0 and 2 call loadComments with a ThreadSaver built
     * with 0 or 1, mode 1 fetches around aroundId, and mode 5 fetches the latest page. Any other
     * value uses a plain ListParser. This field is not final, so it can be changed before
     * performSync runs.
     */
    public int fetchMode;
    public final long afterId;
    public final long beforeId;
    public final long sinceId;

    public final long aroundId;


    public final long untilId;

    /**
     * Used only in mode 5; a value of 0 or less adds no created_after filter.
     */
    public final long createdAfter;

    public CommentsSync(final Context context, final AppPreferences userSession, final long listId, final long threadId, final int fetchMode,
                        final long sinceId, final long afterId, final long aroundId,  final long beforeId, final long untilId,
                        final long createdAfter) {

        super(context);

        this.userSession = userSession;
        this.threadId = threadId;
        this.fetchMode = fetchMode;

        this.sinceId = sinceId;
        this.afterId = afterId;
        this.aroundId = aroundId;
        this.beforeId = beforeId;
        this.untilId = untilId;

        this.createdAfter = createdAfter;

        // listId is not stored; only the key built from it reaches the parsers.
        this.threadKey = ThreadListHelpers.buildListKey(new StringBuilder(), listId);
    }

    @Override
    public int performSync(final PepperApiService apiService)
            throws ErrorSyncableException {

        //
        // Prepare response data containers
        //

        FeedData feedData = new FeedData();

        //
        // Optionally load bririnia
        //

        BririniaHandler bririniaHandler = null;

        // A bririnia handler is created only with login and a token that is neither empty nor
        // the "NO_BRIRINIA" marker.
        if (apiService.hasClientCredentials() && apiService.hasClientCredentials()) {
            String configurationToken = userSession.getBririniaConfigurationToken();
            if (!TextUtils.isEmpty(configurationToken) && !configurationToken.equals("NO_BRIRINIA")) {
                bririniaHandler = new BririniaHandler();
            }
        }

        //
        // Make api request
        //

        ListParser listParser;

        switch (fetchMode) {

            case 0: {
                ThreadSaver saver = new ThreadSaver(context, feedData, threadKey, 0, null, true, false);
                apiService.loadComments(saver, saver.commentListQuery, bririniaHandler, threadId, sinceId, afterId, beforeId, untilId);
                listParser = saver;
                break;
            }

            // Fetch comments around the given comment id
            case 1: {
                ThreadSaver saver = new ThreadSaver(context, feedData, threadKey, 1, null, true, false);

                // The service's buffer is shared scratch space, so it is cleared first; otherwise
                // earlier content would prefix the URL.
                apiService.buffer.setLength(0);

                StringBuilder bodyBuilder = apiService.buffer;
                bodyBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
                bodyBuilder.append(threadId).append('/').append("comments");
                // For threadId 7 and aroundId 42 this builds ApiHost.url +
                // rest_api/v2/thread/7/comments/42/around?limit=25.
                bodyBuilder.append('/').append(aroundId).append('/').append("around").append('?').append("limit").append('=')
                        .append(25);

                // The URL must be copied out here, because the same buffer is handed to
                // FormatHeaderBuilder next for the header value.
                String url = apiService.buffer.toString();

                listParser = saver;

                PrevNextIdsHandler prevNextIdsHandler = saver.commentListQuery;

                FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(apiService.buffer);
                formatHeaderBuilder.add("user", "full");
                formatHeaderBuilder.add("badge", "user");
                formatHeaderBuilder.includeFormattedText();
                formatHeaderBuilder.includeMessageCode();

                HttpHeader[] headers = {formatHeaderBuilder.buildHeader(), prevNextIdsHandler.createIncludePrevAndNextIdsHeader()};

                try {
                    // prevNextIdsHandler goes both into the header array and to fetch as the
                    // handler for the response.
                    apiService.fetch(new URL(url), listParser, headers, prevNextIdsHandler);
                } catch (MalformedURLException e) {
                    // A malformed URL is reported as a sync error.
                    throw new ErrorSyncableException(e);
                }
                break;
            }

            case 2: {
                // Same as mode 0, except the saver is created with 1 instead of 0.
                ThreadSaver saver = new ThreadSaver(context, feedData, threadKey, 1, null, true, false);
                apiService.loadComments(saver, saver.commentListQuery, bririniaHandler, threadId, sinceId, afterId, beforeId, untilId);
                listParser = saver;
                break;
            }

            // Fetch the latest comments, optionally only those created after a given time
            case 5: {
                ThreadSaver saver = new ThreadSaver(context, feedData, threadKey, 1, null, true, false);

                apiService.buffer.setLength(0);

                StringBuilder bodyBuilder = apiService.buffer;
                bodyBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
                bodyBuilder.append(threadId).append('/').append("comments");
                bodyBuilder.append('/').append("latest");
                apiService.buffer.append('?').append("limit").append('=').append(25);

                if (createdAfter > 0L) {
                    // Uses integer division by 1000: 90500 becomes 90, and any value from 1 to 999
                    // sends created_after=0.
                    apiService.buffer.append('&').append("created_after").append('=').append(createdAfter / 1000L);
                }

                String url = apiService.buffer.toString();

                listParser = saver;

                PrevNextIdsHandler prevNextIdsHandler = saver.commentListQuery;

                FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(apiService.buffer);
                formatHeaderBuilder.add("user", "full");
                formatHeaderBuilder.add("badge", "user");
                formatHeaderBuilder.includeFormattedText();
                formatHeaderBuilder.includeMessageCode();

                HttpHeader[] headers = {formatHeaderBuilder.buildHeader(), prevNextIdsHandler.createIncludePrevAndNextIdsHeader()};

                try {
                    apiService.fetch(new URL(url), listParser, headers, prevNextIdsHandler);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
                break;
            }

            default: {
                // Modes without their own case, including 3, land here. This call passes null
                // where the other loadComments calls pass the saver's commentListQuery.
                listParser = new ListParser(context, feedData, threadKey, null, true, false, false);
                apiService.loadComments(listParser, null, bririniaHandler, threadId, sinceId, afterId, beforeId, untilId);
                break;
            }

        }

        if (bririniaHandler != null) {
            // Copied whenever a handler exists, whatever id it holds; ThreadSync copies only ids
            // above -1.
            longArg = bririniaHandler.bririniaId;
        }

        if (listParser.itemCount == 0) {
            // Nothing is written to the database when the parser counted no items.
            return 2;
        }

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {

        switch (fetchMode) {

            // In mode 1, a 400 with 20013 refreshes the thread's deal entries. A 404 with 20009
            // updates the record for threadId and aroundId. Any other error goes to the base
            // mapping.
            case 1:
                if (statusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20013) {
                        AppHelpers.updateDealEntries(threadId);
                        return 61510;
                    }
                } else if (statusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20009) { // Requested comment doesn't exist
                    AppHelpers.updateDatabaseRecord(threadId, aroundId);
                    return 61453;
                }
                break;

            // Mode 3 has no case in performSync but shares this mapping. Modes not listed here go
            // straight to the base mapping.
            case 0:
            case 2:
            case 3:
            case 5:
                if (statusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20013) {
                    AppHelpers.updateDealEntries(threadId);
                    return 61510;
                }
                break;
        }

        return super.mapHttpError(e, statusCode, errorCode);
    }

}
