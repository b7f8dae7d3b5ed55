/*
 * Both branches need client credentials and address thread/{id}/saved with full headers. They
 * parse the returned thread into a FeedData and apply it in one transaction before returning 1.
 * Saving sends ocular_context as a form parameter and records a row ordered by the server's save
 * time. Unsaving puts ocular_context in the encoded query string and removes the thread's
 * savedThreads entries. mapHttpError maps three 400 error codes, and two of them also refresh the
 * thread's deal entries.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;

import app.criteria.model.SavedThreadUpdate;
import app.api.request.PepperApiService;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.feed.model.JsonContext;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Saves a thread with a POST or unsaves it with a DELETE, depending on saved. It keeps the
 * "savedThreads" update row in step with the result.
 */
public class SavedThreadSyncable extends Syncable {

    public final long threadId;
    public final JsonContext ocularContext;
    /**
     * Chooses the branch in performSync: true sends the save, false sends the DELETE.
     */
    public boolean saved;

    public SavedThreadSyncable(Context context, long threadId, boolean saved, JsonContext ocularContext) {
        super(context);
        this.threadId = threadId;
        this.saved =saved;
        this.ocularContext = ocularContext;
    }

    @Override
    public int performSync(PepperApiService client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData feedData = new FeedData();
        // The same parser reads the response of whichever request runs.
        ThreadParser threadParser = new ThreadParser(context, feedData, null, true, true, false);

        if (saved) {
            if (!client.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }

            client.buffer.setLength(0);
            // For thread 42 this gives host + rest_api/v2/thread/42/saved.
            client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(threadId).append('/').append("saved");

            HttpParameters params = new HttpParameters();
            // ocularContext must be non-null here, because its value is read directly.
            params.put("ocular_context", ocularContext.value, false);

            try {
                // fullHeaders receives the shared buffer only after the URL string has already
                // been taken from it.
                client.sendWithHeaders(new URL(client.buffer.toString()), threadParser, params, PepperApiService.fullHeaders(client.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            // A row is recorded only when the server reports when the thread was saved. A time of 0
            // leaves the update table unchanged.
            long savedCount = threadParser.thread.savedAt;
            if (savedCount > 0) {
                SavedThreadUpdate update = new SavedThreadUpdate();
                update.threadId = threadId;
                update.listId = "savedThreads";
                // The server's save time serves as the row's order value.
                update.order = savedCount;
                update.query = "NO_SEARCH_QUERY";
                update.flags = 10;
                PepperApplication.sharedDatabase.threadListDao().insertOrReplace(update);
            }
        } else {
            if (!client.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }

            try {
                client.buffer.setLength(0);
                client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(threadId).append('/')
                        .append("saved");
                // The DELETE carries no form body, so ocular_context goes into the query, encoded
                // as UTF-8.
                client.buffer.append('?').append("ocular_context").append('=').append(URLEncoder.encode(ocularContext.value, "UTF-8"));
                client.executeRequest("DELETE", new URL(client.buffer.toString()), threadParser, null, null, PepperApiService.fullHeaders(client.buffer), null);
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }

            // Runs only after the DELETE has returned without an exception.
            PepperApplication.sharedDatabase.threadListDao().removeInboxEntries("savedThreads", threadId);
        }

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Codes 20001 and 20023 both refresh the thread's deal entries before mapping, while 20002
        // maps without that side effect. Other statuses and codes use the base mapping.
        if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                AppHelpers.updateDealEntries(threadId);
                return 61510;
            } else if (errorCode == ErrorCode.ERROR_CODE_20023) {
                AppHelpers.updateDealEntries(threadId);
                return 61509;
            } else if (errorCode == ErrorCode.ERROR_CODE_20002) {
                return 61511;
            }
        }

        return super.mapHttpError(e, statusCode, errorCode);
    }
}
