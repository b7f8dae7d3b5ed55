/*
 * Loads one page of the users that the signed-in account follows and writes them into the shared
 * database. performSync creates a HistoryItemParser for the list key from
 * ThreadListHelpers.listKeyOne, and getFollowingUsers sends the request, which needs client
 * credentials. Results reach performSync only through that parser. The data is applied before the
 * item count is checked, so an empty page still goes through FeedDataSync before 2 is returned.
 */
package app.sync.action;

import android.content.Context;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.HistoryItemParser;
import app.api.parser.base.SessionParser;
import app.threads.ThreadListHelpers;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class FollowingUsersSyncable extends Syncable {

    public final boolean fullProfile;
    /**
     * Sent as the page query parameter. The value 1 also turns on the boolean that performSync
     * passes as page == 1.
     */
    public final int page;

    public FollowingUsersSyncable(Context context, boolean fullProfile, int page) {
        super(context);
        this.fullProfile = fullProfile;
        this.page = page;
    }

    @Override
    public int performSync(PepperApiService client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData data = new FeedData();
        // page == 1 is passed as a boolean next to page itself; for page 3 it is false.
        SessionParser parser = new HistoryItemParser(context, data, ThreadListHelpers.listKeyOne(), fullProfile, page == 1, page, null);

        getFollowingUsers(client, parser, page);

        // Applied even when the page is empty, because this runs before the count check.
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);

        if (parser.itemCount == 0) {
            return 2;
        }

        return 1;
    }

    /**
     * Throws AuthTokenRequiredSyncableException before any request when the client has no
     * credentials, and wraps a malformed URL in ErrorSyncableException. The caller receives the
     * parsed data only through the parser it passed in.
     */
    void getFollowingUsers(PepperApiService client, SessionParser parser, int page) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        if (!client.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        try {
            client.buffer.setLength(0);
            // For page 2 this gives host +
            // rest_api/v2/user/following?sort_by=username&limit=25&page=2. The page size is fixed
            // at 25.
            client.buffer
                    .append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("following")
                            .append('?')
                            .append("sort_by").append('=').append("username").append('&')
                            .append("limit").append('=').append(25).append('&')
                            .append("page").append('=').append(page);

            URL url = new URL(client.buffer.toString());

            // the builder is reused for the response format header
            StringBuilder headerBuilder = client.buffer;
            // Cleared only after the URL is built. The three parts then join into
            // user=full,badge=user,message=with_code.
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            headerBuilder.append("user").append("=").append("full");
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            headerBuilder.append("badge").append("=").append("user");
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            headerBuilder.append("message").append("=").append("with_code");

            client.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", headerBuilder.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }
}
