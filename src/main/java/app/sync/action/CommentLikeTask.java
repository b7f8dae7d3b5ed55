/*
 * Likes or unlikes one comment through the REST API, then stores the comment the server returns.
 * performSync sends the like through sendWithHeaders or the unlike as a DELETE, parses the reply
 * into a fresh FeedData held in cacheHolder, and writes it to the shared database in one
 * transaction. Both directions need client credentials and build their URL in the service's shared
 * buffer. mapHttpError reads the same cacheHolder, so on a 400 reply it can still apply whatever
 * was parsed before it maps server error codes to app result codes.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.CommentParser2;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.feed.model.JsonContext;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CommentLikeTask extends Syncable
{
    public final long threadId;
    public final long commentId;
    public final boolean liking;
    public final JsonContext ocularContext;
    /**
     * Stays -1 until performSync gets a non-empty reply; after that it holds the parsed
     * threadType, or -1 when no thread was parsed.
     */
    public long likeId = -1;
    /**
     * Set to a new FeedData at the start of each performSync; still null if mapHttpError runs
     * before any sync attempt.
     */
    public FeedData cacheHolder;

    public CommentLikeTask(Context context, long threadId, long commentId, boolean liking, JsonContext ocularContext) {
        super(context);
        this.threadId = threadId;
        this.commentId = commentId;
        this.liking = liking;
        this.ocularContext = ocularContext;
    }

    @Override
    public int performSync(PepperApiService service) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        cacheHolder = new FeedData();
        CommentParser2 parser = new CommentParser2(context, cacheHolder, null, true, false, true);
        if(liking) {
            if(!service.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            // The buffer is shared through the service, so it is cleared first; leftover text
            // would otherwise prefix the URL.
            service.buffer.setLength(0);
            StringBuilder builder = service.buffer;
            // For commentId 42 this builds ApiHost.url +
            // "rest_api/v2/comment/42/like?return_comment=true".
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("comment").append('/');
            builder.append(commentId).append('/').append("like");
            builder.append('?').append("return_comment").append('=').append("true");
            HttpParameters params = new HttpParameters();
            params.put("ocular_context", ocularContext.value, false);
            try {
                service.sendWithHeaders(new URL(service.buffer.toString()), parser, params, PepperApiService.fullHeaders(service.buffer));
            } catch(MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if(!service.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            try {
                service.buffer.setLength(0);
                // Same path as the like, but executeRequest gets no parameter object, so
                // ocular_context goes into the query string, UTF-8 encoded.
                service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("comment").append('/')
                        .append(commentId).append('/').append("like").append('?').append("return_comment").append('=')
                        .append("true").append('&').append("ocular_context").append('=')
                        .append(URLEncoder.encode(ocularContext.value, "UTF-8"));
                service.executeRequest("DELETE", new URL(service.buffer.toString()), parser, null, null, PepperApiService.fullHeaders(service.buffer), null);
            } catch(MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // An empty reply returns 2 at once: nothing is written to the database and no analytics
        // event is sent.
        if(parser.itemCount == 0) {
            return 2;
        }

        // likeId comes from the thread parser's threadType, falling back to -1.
        likeId = parser.threadParser != null ? parser.threadParser.threadType : -1;

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, cacheHolder);

        // Only likes are logged; unlikes send no analytics event.
        if(liking) {
            Analytics.logCommentEvent(context, "comment_like", threadId, likeId, commentId);
        }

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int errorCode, Syncable.ErrorCode internalCode) {
        // Only HTTP 400 gets special handling, with a separate set of internal codes for like and
        // unlike.
        if(liking) {
            if(errorCode == 400) {
                // Applies whatever the parser had collected before the error; the null check skips
                // this when performSync never ran.
                if(cacheHolder != null) {
                    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, cacheHolder);
                }
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                    return 61474;
                }
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20003 || internalCode == Syncable.ErrorCode.ERROR_CODE_20009) {
                    // For 20003 or 20009 the local record for this thread and comment is updated
                    // before the result code is returned.
                    AppHelpers.updateDatabaseRecord(threadId, commentId);
                    return 61453;
                }
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                    return 61446;
                }
            }
        } else {
            if(errorCode == 400) {
                if(cacheHolder != null) {
                    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, cacheHolder);
                }
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                    return 61514;
                }
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20003 || internalCode == Syncable.ErrorCode.ERROR_CODE_20009) {
                    AppHelpers.updateDatabaseRecord(threadId, commentId);
                    return 61453;
                }
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                    return 61448;
                }
            }
        }
        // Other statuses, and 400 replies with an unlisted internal code, fall through to the base
        // mapping.
        return super.mapHttpError(e, errorCode, internalCode);
    }
}
