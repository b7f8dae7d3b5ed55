/*
 * Asks the API to mark every message of one conversation as read with a PUT to
 * conversation/{id}/messages/read-all. The request carries the counters header from
 * UnseenCountsHandler, and the same handler is passed as the response header handler. No parser or
 * body is sent, and success returns 1.
 */
package app.sync.action;

import app.network.headers.base.HeaderHandler;

import android.content.Context;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.network.headers.UnseenCountsHandler;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class ConversationReadAllSyncable extends Syncable {

    public final long conversationId;

    public ConversationReadAllSyncable(Context context, long conversationId) {
        super(context);
        this.conversationId = conversationId;
    }

    @Override
    public int performSync(PepperApiService apiClient) throws ErrorSyncableException {
        UnseenCountsHandler unreadHandler = new UnseenCountsHandler(context, 0, null);
        try {
            // The buffer is shared by the client, so it is cleared before the URL is written.
            apiClient.buffer.setLength(0);
            apiClient.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('/')
                    .append(String.valueOf(conversationId)).append('/').append("messages").append('/').append("read-all");
            HttpHeader[] headers = {unreadHandler.createIncludeCountersHeader()};
            apiClient.executeRequest("PUT", new URL(apiClient.buffer.toString()), null, null, null, headers, new HeaderHandler[]{unreadHandler});
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

}
