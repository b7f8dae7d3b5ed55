/*
 * Fetches one page of the current user's ignored users, sorted by username, 25 per page, into a
 * UserProfileParser, and sends a JSON format header that asks for full user data, user badges and
 * message codes. The page number is read from the inherited sortMode. getFilterKey gives the list
 * key this result is filed under.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import app.api.parser.UserProfileParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.threads.ThreadListHelpers;

import java.net.MalformedURLException;
import java.net.URL;

public class UserIgnoredListTask extends TemplateSyncable
{
    public UserIgnoredListTask(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void performRequest(PepperApiService service, UserProfileParser parser)
            throws ErrorSyncableException {
        // For page 2 the URL is ApiHost.url +
        // "rest_api/v2/user/ignored?sort_by=username&page=2&limit=25".
        int page = this.sortMode;
        try {
            service.buffer.setLength(0);
            service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/')
                    .append("ignored").append('?').append("sort_by").append('=').append("username").append('&')
                    .append("page").append('=').append(page).append('&').append("limit").append('=').append(25);
            // The URL is created before the buffer is cleared, because the buffer is then reused
            // for the header value.
            URL url = new URL(service.buffer.toString());
            // the same builder is reused for the JSON format header value
            StringBuilder formatBuilder = service.buffer;
            formatBuilder.setLength(0);
            if(formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("user");
            formatBuilder.append("=");
            formatBuilder.append("full");
            // After "user=full" the buffer is non-empty, so a comma is added; the final value is
            // "user=full,badge=user,message=with_code".
            if(formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("badge");
            formatBuilder.append("=");
            formatBuilder.append("user");
            if(formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("message").append("=").append("with_code");
            service.fetch(url, parser,
                    new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatBuilder.toString())});
        } catch(MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public String getFilterKey() {
        // Results are filed under the key from ThreadListHelpers.listKeyFour().
        return ThreadListHelpers.listKeyFour();
    }
}
