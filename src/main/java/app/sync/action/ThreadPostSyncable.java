/*
 * Sends or deletes an info post on a thread, chosen by intArg. 40963 deletes the post commentId
 * without parsing the response and returns 1. Every other value sends the content as a multipart
 * form to thread/{id}/info, appends commentId when it is not -1, and parses the returned thread. A
 * non-empty sessionToken adds a FormIdHeader next to the format header. On success the parser's
 * serverTimestamp becomes postId and the data is written. For 40961 analytics are also logged.
 * mapHttpError reads error codes differently for each intArg.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;
import android.text.TextUtils;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.sync.base.IntArgSyncable;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ThreadPostSyncable extends IntArgSyncable {

    public final String sessionToken;
    public final long threadId;
    public final long commentId;
    /**
     * Passed to client.addImageIds together with the form parameters.
     */
    public final List<String> mentionedUsers;
    public final String content;

    /**
     * Stays -1 until a post sync parses an item. It is never set on the delete path.
     */
    public long postId = -1L;

    public ThreadPostSyncable(Context context, int intArg, String sessionToken, long aThreadId, long commentId, String content, List aMentionedUsers) {
        super(context, intArg);
        this.sessionToken = sessionToken;
        this.threadId = aThreadId;
        this.commentId = commentId;
        this.content = content;
        this.mentionedUsers = aMentionedUsers;
    }

    @Override
    public int performSync(PepperApiService client)
            throws AuthTokenRequiredSyncableException, ErrorSyncableException {

        // The delete path returns 1 once the request completes without an exception; it has no
        // item check.
        if (intArg == 40963) {
            deleteThreadPost(client, threadId, commentId);
            return 1;
        } else {

            FeedData threadData = new FeedData();
            ThreadParser parser = new ThreadParser(context, threadData, null, true, false, false);
            String sessionToken = this.sessionToken;
            long aThreadId = this.threadId;
            long commentId = this.commentId;
            String content = this.content;
            List aMentionedUsers = this.mentionedUsers;
            {
                if (!client.hasClientCredentials()) {
                    throw new AuthTokenRequiredSyncableException();
                }

                client.buffer.setLength(0);
                client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(aThreadId).append("/info");
                // Any commentId of 0 or more names one post: thread 5 with comment 9 gives
                // .../thread/5/info/9?return_thread=true. A value of -1 leaves the path at
                // .../thread/5/info.
                if (commentId > -1L) {
                    client.buffer.append('/').append(commentId);
                }
                client.buffer.append('?').append("return_thread").append('=').append("true");

                HttpParameters params = new HttpParameters();
                params.put("content", content, false);

                // addImageIds gets the mentioned users list and may add to params before the send.
                client.addImageIds(params, aMentionedUsers);

                // The URL string is taken before the header helpers below, which receive the same
                // buffer.
                String urlString = client.buffer.toString();

                HttpHeader[] headers;

                // Without a session token only the full headers are sent. With one, a two-element
                // array holds the FormIdHeader first and the single full header second.
                if (TextUtils.isEmpty(sessionToken)) {
                    headers = PepperApiService.fullHeaders(client.buffer);
                } else {
                    headers = new HttpHeader[2];
                    headers[0] = new PepperApiService.FormIdHeader(sessionToken);
                    headers[1] = PepperApiService.fullHeader(client.buffer);
                }

                try {
                    client.sendMultipart(new URL(urlString), parser, params, headers, null);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }
            }

            // When no item was parsed, returns 2 without writing data or setting postId.
            if (parser.itemCount == 0) {
                return 2;
            }

            postId = parser.serverTimestamp;

            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, threadData);
            // Only 40961 logs the add_info_post event and the comment_poster property. Other post
            // values write the data without analytics.
            if (intArg == 40961) {
                Analytics.logEventWithIds(context, "add_info_post", threadId, postId);
                Analytics.setUserProperty(context, "comment_poster", true);
            }

            return 1;
        }
    }

    /**
     * Sends a DELETE with null for the parser and the other optional arguments, so nothing is
     * parsed into a FeedData. For thread 5 and post 9 the URL is .../thread/5/info/9.
     */
    private static void deleteThreadPost(PepperApiService client, long aThreadId, long commentId) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        if (!client.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        client.buffer.setLength(0);
        client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(aThreadId).append("/info").append('/').append(commentId);

        try {
            URL url = new URL(client.buffer.toString());

            // the builder is reused for the response format header
            StringBuilder headerBuilder = client.buffer;
            // After the clear, the header value is message=with_code.
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            headerBuilder.append("message").append("=").append("with_code");

            client.executeRequest("DELETE", url, null, null, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", headerBuilder.toString())}, null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }


    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Which error codes are mapped depends on the operation that ran. For deletes, only a 400
        // with 20002 is mapped.
        if (intArg == 40963) {
            if (statusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61483;
                }
            }
        } else if (intArg == 40961) {
            // For 40961, the 400 codes 20001, 20007 and 40001 and status 413 each map to their own
            // result. 20001 also refreshes the thread's deal entries.
            if (statusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    AppHelpers.updateDealEntries(threadId);
                    return 61510;
                } else if (errorCode == ErrorCode.ERROR_CODE_20007) {
                    return 61481;
                } else if (errorCode == ErrorCode.ERROR_CODE_40001) {
                    return 61542;
                }
            } else if (statusCode == 413) {
                return 61462;
            }
        } else if (intArg == 40962) {
            // For 40962 the status is not checked, only the error code. 20006 also calls
            // removeAlert with commentId.
            if (errorCode == ErrorCode.ERROR_CODE_20002) {
                return 61483;
            } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
                AppHelpers.removeAlert(commentId);
                return 61443;
            } else if (errorCode == ErrorCode.ERROR_CODE_40001) {
                return 61542;
            }
        }

        // Unmatched combinations, and any intArg outside the three values, fall back to the base
        // mapping.
        return super.mapHttpError(e, statusCode, errorCode);
    }
}
