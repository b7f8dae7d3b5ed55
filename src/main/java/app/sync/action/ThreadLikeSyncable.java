/*
 * Adds or removes a like on a thread's additional info item and stores the returned data.
 * returnAddInfo chooses the action: true sends a like request and logs an analytics event, false
 * sends a DELETE to the same URL. Both paths feed the response through a CommentParser that shares
 * its FeedData with a UserProfileParser, and commit it in one transaction. The FeedData is kept in
 * resultHolder so that mapHttpError can commit whatever was parsed before a 400 error and then map
 * the error code.
 */
package app.sync.action;

import android.content.Context;
import android.os.Bundle;

import app.api.request.PepperApiService;
import app.api.parser.CommentParser;
import app.api.parser.FeedData;
import app.api.parser.UserProfileParser;
import app.api.parser.base.SessionParser;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadLikeSyncable extends Syncable {

    public final long threadId;
    public final long userId;
    public final long additionalInfoId;
    /**
     * Chooses both the HTTP action and which error codes mapHttpError recognises; the URL always
     * sends return_add_info=true regardless.
     */
    public final boolean returnAddInfo;
    /**
     * Assigned at the start of performSync and null until then, which mapHttpError checks before
     * committing.
     */
    public FeedData resultHolder;

    public ThreadLikeSyncable(Context context, long threadId, long userId, long additionalInfoId, boolean returnAddInfo) {
        super(context);
        this.threadId = threadId;
        this.userId = userId;
        this.additionalInfoId = additionalInfoId;
        this.returnAddInfo = returnAddInfo;
    }

    @Override
    public int performSync(PepperApiService apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData results = new FeedData();
        this.resultHolder = results;
        // Parsers
        UserProfileParser userParser = new UserProfileParser(context, results, true, false);
        // Both parsers write into the same FeedData object, since resultHolder was just set to
        // results.
        SessionParser commentsParser = new CommentParser(context, resultHolder, userParser, threadId, false);
        if (returnAddInfo) {
            if (!apiClient.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.buffer.setLength(0);
            StringBuilder urlBuilder = apiClient.buffer;
            urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
            urlBuilder.append(threadId).append('/').append("info");
            urlBuilder.append('/').append(additionalInfoId).append('/').append("like").append('?').append("return_add_info").append('=')
                    .append("true");
            try {
                // The like goes through sendWithHeaders with no parameters; fullHeaders builds on
                // the shared buffer only after the URL string has been taken from it.
                apiClient.sendWithHeaders(new URL(apiClient.buffer.toString()), commentsParser, null, PepperApiService.fullHeaders(apiClient.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!apiClient.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.buffer.setLength(0);
            StringBuilder urlBuilder = apiClient.buffer;
            urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
            urlBuilder.append(threadId).append('/').append("info");
            urlBuilder.append('/').append(additionalInfoId).append('/').append("like").append('?').append("return_add_info").append('=')
                    .append("true");
            try {
                // Same URL as the like branch, sent as DELETE; the last argument passes no header
                // handlers.
                apiClient.executeRequest("DELETE", new URL(apiClient.buffer.toString()), commentsParser, null, null, PepperApiService.fullHeaders(apiClient.buffer), null);
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // An empty parse returns 2, commits nothing and skips the analytics event.
        if (commentsParser.itemCount == 0)
            return 2;

        // commit results
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, resultHolder);

        // track add_info_like event
        if (returnAddInfo) {
            // additional_info_id is added to the event only when the id is zero or more.
            Bundle bundle = new Bundle(3);
            Analytics.putThreadIds(bundle, threadId, userId);
            if (additionalInfoId > -1L) {
                bundle.putString("additional_info_id", String.valueOf(additionalInfoId));
            }
            Analytics.logEvent(context, "add_info_like", bundle);
        }

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException exception, int responseCode, ErrorCode errorCode) {
        // The two actions recognise different 400 codes; 20003 and 20009 lead to the same alert
        // removal in both.
        if (returnAddInfo) {
            if (responseCode == 400) {
                // Results parsed before the error are still committed; null means performSync
                // never created them.
                if (resultHolder != null)
                    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, resultHolder);

                if (errorCode == ErrorCode.ERROR_CODE_20001)
                    return 61473;
                else if (errorCode == ErrorCode.ERROR_CODE_20003 || errorCode == ErrorCode.ERROR_CODE_20009) {
                    // delete add info
                    AppHelpers.removeAlert(additionalInfoId);
                    return 61443;
                } else if (errorCode == ErrorCode.ERROR_CODE_20004)
                    return 61445;
            }
        } else {
            if (responseCode == 400) {
                if (resultHolder != null)
                    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, resultHolder);

                if (errorCode == ErrorCode.ERROR_CODE_20002)
                    return 61513;
                else if (errorCode == ErrorCode.ERROR_CODE_20003 || errorCode == ErrorCode.ERROR_CODE_20009) {
                    // delete add info
                    AppHelpers.removeAlert(additionalInfoId);
                    return 61443;
                } else if (errorCode == ErrorCode.ERROR_CODE_20006)
                    return 61447;
            }
        }
        // Other statuses, and 400 codes not listed for the chosen action, fall through to the
        // superclass.
        return super.mapHttpError(exception, responseCode, errorCode);
    }

}
