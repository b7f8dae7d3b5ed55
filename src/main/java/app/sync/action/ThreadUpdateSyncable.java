/*
 * Deletes an update on a thread, or sends update content to one, choosing the action by the
 * request type held in intArg. Request type 40963 sends a DELETE to
 * ".../thread/{threadId}/updates/{updateId}" and returns 1 without parsing anything. Every other
 * type posts a multipart form with content, priority_update, on_top and any upload files to the
 * updates path, adding the update id when updateId is above -1. The returned thread is then parsed
 * into FeedData and applied in one transaction, and its id is kept in resultId. mapHttpError maps
 * 400 error codes separately for request types 40963, 40961 and 40962, and some of those mappings
 * also change local data.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.api.request.HttpHeader;
import app.api.request.PepperApiService;
import app.api.request.PepperApiService.FormIdHeader;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.sync.base.IntArgSyncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ThreadUpdateSyncable extends IntArgSyncable {
    public final String content;
    public final String formId;
    public final boolean onTop;
    public final boolean priorityUpdate;
    /**
     * Stays -1 for the delete request type, or when the response held no items; otherwise it is
     * set to the parser's thread id.
     */
    public long resultId = -1;
    public final long threadId;
    public final List<String> uploadFiles;
    /**
     * A value of -1 or below means no existing update is addressed, so the URL ends at "updates".
     */
    public final long updateId;

    public ThreadUpdateSyncable(Context context, int requestType, String formId, long threadId, long updateId, String content, boolean priorityUpdate, boolean onTop, List<String> uploadFiles) {
        super(context, requestType);
        this.formId = formId;
        this.threadId = threadId;
        this.updateId = updateId;
        this.content = content;
        this.priorityUpdate = priorityUpdate;
        this.onTop = onTop;
        this.uploadFiles = uploadFiles;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int performSync(PepperApiService pepperApiService) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // The delete path returns early, so the parser, credentials check and form-building code
        // below apply only to the other request types.
        if (this.intArg == 40963) {
            if (!pepperApiService.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            pepperApiService.buffer.setLength(0);
            StringBuilder builder = pepperApiService.buffer;
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
            builder.append(this.threadId).append('/').append("updates");
            builder.append('/').append(this.updateId);
            try {
                URL url = new URL(pepperApiService.buffer.toString());
                StringBuilder headerBuilder = pepperApiService.buffer;
                // The URL has already been captured, so the buffer is cleared and reused for the
                // header value, which comes out as just "message=with_code".
                headerBuilder.setLength(0);
                if (headerBuilder.length() > 0) {
                    headerBuilder.append(",");
                }
                StringBuilder formatValue = headerBuilder.append("message").append("=").append("with_code");
                // No parser is passed, so nothing from the response reaches the database; the
                // method returns 1 once the call returns.
                pepperApiService.executeRequest("DELETE", url, null, null, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatValue.toString())}, null);
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        FeedData data = new FeedData();
        ThreadParser parser = new ThreadParser(this.context, data, null, true, false, false);
        if (!pepperApiService.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        pepperApiService.buffer.setLength(0);
        StringBuilder builder = pepperApiService.buffer;
        builder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
        builder.append(this.threadId).append('/').append("updates");
        // An existing update is addressed by its id
        if (this.updateId > -1) {
            pepperApiService.buffer.append('/').append(this.updateId);
        }
        // return_thread=true asks for the thread in the response body, which the parser and the
        // itemCount check below depend on.
        pepperApiService.buffer.append('?').append("return_thread").append('=').append("true");
        HttpParameters params = new HttpParameters();
        // In signpost's HttpParameters, false tells put not to percent-encode the value.
        params.put("content", this.content, false);
        params.put("priority_update", String.valueOf(this.priorityUpdate), false);
        params.put("on_top", String.valueOf(this.onTop), false);
        pepperApiService.addUploadFiles(params, this.uploadFiles);
        // The URL string is copied out before jsonFormatHeaders is handed the same buffer.
        String url = pepperApiService.buffer.toString();
        // Without a formId only the JSON format headers are sent. With a formId, a FormIdHeader
        // comes first, followed by the first of the format headers.
        HttpHeader[] headers = TextUtils.isEmpty(this.formId) ? PepperApiService.jsonFormatHeaders(pepperApiService.buffer)
                : new HttpHeader[]{new FormIdHeader(this.formId), PepperApiService.jsonFormatHeaders(pepperApiService.buffer)[0]};
        try {
            pepperApiService.sendMultipart(new URL(url), parser, params, headers, null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        if (parser.itemCount == 0) {
            return 2;
        }
        this.resultId = parser.threadId;
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int mapHttpError(HttpStatusCodeSyncableException syncableException, int statusCode, Syncable.ErrorCode errorCode) {
        int requestType = this.intArg;
        // For request type 40963 only a 400 with error code 20001 is mapped here.
        if (requestType == 40963) {
            if (statusCode == 400 && errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                return 61484;
            }
        } else if (requestType == 40961) {
            if (statusCode == 400) {
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                    return 61484;
                }
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20005) {
                    // Error code 20005 refreshes the thread's local deal entries before returning.
                    AppHelpers.updateDealEntries(this.threadId);
                    return 61510;
                }
            }
        } else if (requestType == 40962 && statusCode == 400) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                return 61484;
            }
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20005) {
                AppHelpers.updateDealEntries(this.threadId);
                return 61510;
            } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                // For request type 40962, error code 20006 removes the local copy of the update
                // with updateId from the shared database.
                PepperApplication.sharedDatabase.updateDao().deleteById(this.updateId);
                return 61512;
            }
        }
        return super.mapHttpError(syncableException, statusCode, errorCode);
    }
}
