/*
 * Requests one page of the users who liked a comment in a thread, sorted by username, 25 per page.
 * The response goes to the UserProfileParser passed into performRequest. getFilterKey builds its
 * key from the thread and comment ids through ThreadListHelpers.
 */
package app.sync.action;

import android.content.Context;

import app.api.parser.UserProfileParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.threads.ThreadListHelpers;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadLikersSync extends TemplateSyncable
{
    public final long threadId;
    public final long commentId;
    /**
     * Also passed to the TemplateSyncable constructor; this field is the value sent as the page
     * query parameter.
     */
    public final int page;

    public ThreadLikersSync(Context context, long threadId, long commentId, int page) 
    {
        super(context, page);
        this.threadId = threadId;
        this.commentId = commentId;
        this.page = page;
    }

    @Override public void performRequest(PepperApiService service, UserProfileParser parser)
        throws ErrorSyncableException 
    {
        try {
            service.buffer.setLength(0);
            // For threadId 7, commentId 3 and page 2, the path and query are
            // thread/7/info/3/likers?sort_by=username&page=2&limit=25.
            service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append(threadId).append('/')
                    .append("info").append('/').append(commentId).append('/').append("likers").append('?').append("sort_by")
                    .append('=').append("username").append('&').append("page").append('=').append(page).append('&')
                    .append("limit").append('=').append(25);
            URL url = new URL(service.buffer.toString());
            // After the URL is copied, the buffer is cleared, and the separator checks build
            // user=full,badge=user,message=with_code as the format header value. The first check
            // sees an empty buffer and adds no comma.
            StringBuilder builder = service.buffer;
            builder.setLength(0);
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("user");
            builder.append("=");
            builder.append("full");
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("badge");
            builder.append("=");
            builder.append("user");
            if (builder.length() > 0) {
                builder.append(",");
            }
            StringBuilder format = builder.append("message").append("=").append("with_code");
            service.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }
    
    @Override public String getFilterKey() {
        return ThreadListHelpers.threadAdditionalInfoKey(threadId, commentId);
    }
}
