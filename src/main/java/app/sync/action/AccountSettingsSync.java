/*
 * Sends the given query string to the user account-settings endpoint with no response parser and
 * no parameters, and returns 1 once the send returns. A URL that cannot be formed is rethrown as
 * ErrorSyncableException.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.request.PepperApiService;

import java.net.MalformedURLException;
import java.net.URL;

public class AccountSettingsSync extends Syncable {

    public final String queryString;

    public AccountSettingsSync(Context context, String query) {
        super(context);
        this.queryString = query;
    }

    @Override
    public int performSync(PepperApiService service) throws ErrorSyncableException {
        String query = this.queryString;
        try {
            service.buffer.setLength(0);
            // The query is appended verbatim after '?', so it must already be encoded: "a=1" gives
            // ".../user/account-settings?a=1".
            service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("account-settings")
                    .append('?').append(query);
            service.send(new URL(service.buffer.toString()), null, null);
            return 1;
        } catch (MalformedURLException exception) {
            throw new ErrorSyncableException(exception);
        }
    }
}
