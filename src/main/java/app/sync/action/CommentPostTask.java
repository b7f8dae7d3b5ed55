/*
 * Posts, edits or deletes a comment, depending on intArg. A delete sends a DELETE for the comment,
 * parses nothing and returns 1. Posting and editing both send a multipart request with the
 * content, attachment image ids and ocular_context. They parse the reply into a new FeedData,
 * write it to the shared database and record moderated and postedId. mapHttpError turns server
 * error codes into app result codes per mode; its edit mapping checks intArg 40962. All three
 * requests need client credentials and build their URL in the service's shared buffer.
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
import com.tippingcanoe.mydealz.R;

import app.api.parser.CommentParser2;
import app.api.parser.FeedData;
import app.api.parser.ListParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.feed.model.JsonContext;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.sync.base.IntArgSyncable;
import app.threads.ThreadListHelpers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommentPostTask extends IntArgSyncable
{
    public final String threadKey;
    public final long threadId;
    public final long commentId;
    public final String commentContent;
    public final JsonContext ocularContext;
    public ArrayList<String> attachmentUrls;
    /**
     * moderated and postedId are set only after a post or edit gets a non-empty reply; after a
     * delete or an empty reply they keep false and -1.
     */
    public boolean moderated = false;
    public long postedId = -1;

    public CommentPostTask(Context context, int intArg, String threadKey, long firstCommentId,
            long commentId, String content, ArrayList<String> attachmentUrls, JsonContext ocularContext) {
        super(context, intArg);

        this.threadKey = threadKey;
        // threadId is filled from the firstCommentId argument; posting uses it as the thread path
        // segment, and analytics and error mapping pass it on.
        this.threadId = firstCommentId;
        this.commentId = commentId;
        this.commentContent = content;
        this.attachmentUrls = attachmentUrls;
        this.ocularContext = ocularContext;
    }

    @Override
    public int performSync(PepperApiService service) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // 40961 posts a new comment, 40963 deletes one, any other value edits one
        int mode = this.intArg;
        if(mode == 40963) {
            if(!service.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            service.buffer.setLength(0);
            StringBuilder builder = service.buffer;
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("comment").append('/');
            builder.append(commentId);
            try {
                // The URL must be built before the buffer is cleared below, because the same
                // buffer is then reused for the header value.
                URL url = new URL(service.buffer.toString());
                StringBuilder formatBuilder = service.buffer;
                formatBuilder.setLength(0);
                if(formatBuilder.length() > 0) {
                    formatBuilder.append(",");
                }
                // The JSON format header value ends up as "message=with_code".
                formatBuilder.append("message").append("=").append("with_code");
                // No parser is passed, so the reply body is not read; a delete returns 1 without
                // touching the database.
                service.executeRequest("DELETE", url, null, null, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatBuilder.toString())}, null);
                return 1;
            } catch(MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        FeedData feedData = new FeedData();
        CommentParser2 parser;
        if(mode == 40961) {
            // A new comment is parsed with a ListParser keyed by buildListKey(..., 0L); a
            // ListParser is also a CommentParser2, so the checks after the request work for both
            // branches.
            parser = new ListParser(
                    context, feedData,
                    ThreadListHelpers.buildListKey(new StringBuilder(), 0L),
                    null, true, true, true
            );
            if(!service.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            service.buffer.setLength(0);
            StringBuilder builder = service.buffer;
            // For threadId 7 the URL becomes ApiHost.url + "rest_api/v2/thread/7/comments".
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
            builder.append(threadId).append('/').append("comments");
            HttpParameters params = new HttpParameters();
            params.put("content", commentContent, false);
            service.addImageIds(params, attachmentUrls);
            params.put("ocular_context", ocularContext.value, false);
            try {
                // Java evaluates arguments from left to right, so the URL string is read from the
                // buffer before fullHeader receives that same buffer.
                service.sendMultipart(new URL(service.buffer.toString()), parser, params, new HttpHeader[]{new PepperApiService.FormIdHeader(threadKey),
                                PepperApiService.fullHeader(service.buffer)}, null);
            } catch(MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            parser = new CommentParser2(context, feedData, null, true, false, true);
            // The edit reason comes from a string resource and is sent only when it is non-empty.
            String reason = context.getString(R.string.post_comment_update_reason);
            if(!service.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            service.buffer.setLength(0);
            StringBuilder builder = service.buffer;
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("comment").append('/');
            builder.append(commentId);
            HttpParameters params = new HttpParameters();
            params.put("content", commentContent, false);
            if(!TextUtils.isEmpty(reason)) {
                params.put("reason", reason, false);
            }
            service.addImageIds(params, attachmentUrls);
            params.put("ocular_context", ocularContext.value, false);
            try {
                service.sendMultipart(new URL(service.buffer.toString()), parser, params, PepperApiService.fullHeaders(service.buffer), null);
            } catch(MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // An empty reply returns 2 before any database write or analytics.
        if(parser.itemCount == 0) {
            return 2;
        }

        moderated = parser.moderated;
        postedId = parser.threadParser != null ? parser.threadParser.threadId : -1;

        // Writes the parsed comment data into the shared database as one transaction.
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        // Only new posts are logged, and they also set the comment_poster user property; edits are
        // not.
        if(intArg == 40961) {
            Analytics.logEventWithIds(context, "comment_post", threadId, postedId);
            Analytics.setUserProperty(context, "comment_poster", true);
        }

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int errorCode, Syncable.ErrorCode internalCode) {
        int mode = this.intArg;
        if(mode == 40961) {
            if(errorCode == 400) {
                // Both 20001 and 20013 refresh the local deal entries for threadId before
                // returning the same code.
                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20001 || internalCode == Syncable.ErrorCode.ERROR_CODE_20013) {
                    AppHelpers.updateDealEntries(threadId);
                    return 61510;
                }

                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                    return 61440;
                }

                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20007) {
                    return 61503;
                }

                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20008) {
                    return 61529;
                }

                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20012) {
                    return 61452;
                }

                if(internalCode == Syncable.ErrorCode.ERROR_CODE_20014) {
                    return 61454;
                }
            } else if(errorCode == 413) {
                return 61462;
            }
        } else if(mode == 40962) {
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20008) {
                return 61529;
            }
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20009) {
                AppHelpers.updateDatabaseRecord(threadId, commentId);
                return 61505;
            }
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20010) {
                return 61530;
            }
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20011) {
                return 61489;
            }
        } else if(mode == 40963 && errorCode == 400) {
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                return 61504;
            }
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20005) {
                return 61535;
            }
            if(internalCode == Syncable.ErrorCode.ERROR_CODE_20009) {
                AppHelpers.updateDatabaseRecord(threadId, commentId);
                return 61505;
            }
        }
        // Any case not matched above falls back to the base mapping.
        return super.mapHttpError(e, errorCode, internalCode);
    }
}
