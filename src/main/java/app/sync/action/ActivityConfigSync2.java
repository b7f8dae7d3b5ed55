/*
 * Sends a user's activity-channel configuration to the server in one request. performSync first
 * requires client credentials. It then builds the endpoint URL in the shared api.buffer, with the
 * ocular context JSON URL-encoded as a query parameter. The user id, enabled flag and settings go
 * into a ChannelConfigBody, which is sent as a POST with a JSON-format header, and the method
 * returns 1 once executeRequest returns.
 */
package app.sync.action;

import android.content.Context;

import app.feed.model.JsonContext;
import app.api.request.ChannelConfigBody;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sync action used to update activity channel configuration.
 */
public class ActivityConfigSync2 extends Syncable {

    /**
     * ChannelConfig values.
     */
    public final long userId;
    public boolean enabled;
    /**
     * Each pair holds a setting name and its Boolean value; the list is stored as given and handed
     * to ChannelConfigBody unchanged.
     */
    public final List<androidx.core.util.Pair<String, Boolean>> settings;

    /**
     * The ocular context sent with the request.
     */
    public final JsonContext ocularContext;

    /**
     * Creates an instance from all necessary field values.
     */
    public ActivityConfigSync2(Context context, long userId, boolean enabled, List<androidx.core.util.Pair<String, Boolean>> settings, JsonContext ocularContext) {
        super(context);
        this.userId = userId;
        this.enabled = enabled;
        this.settings = settings;
        this.ocularContext = ocularContext;
    }

    @Override
    public int performSync(PepperApiService api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // Without client credentials no request is built, and the exception is raised before the
        // shared buffer is touched.
        if (!api.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        try {
            api.buffer.setLength(0);
            api.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("activity-v2").append('/')
                    .append("configuration").append('?').append("ocular_context").append('=')
                    .append(URLEncoder.encode(ocularContext.getJson(), "UTF-8"));
            ChannelConfigBody body = new ChannelConfigBody(api, userId, enabled, settings);
            // The URL must be taken from api.buffer before the next lines clear that same builder
            // to reuse it for the header value.
            URL url = new URL(api.buffer.toString());
            StringBuilder headerBuilder = api.buffer;
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            // With the buffer just cleared, the comma check adds nothing, so the header value is
            // exactly "message=with_code".
            StringBuilder jsonFormat = headerBuilder.append("message").append("=").append("with_code");
            api.executeRequest("POST", url, null, null, body, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", jsonFormat.toString())}, null);
            return 1;
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            throw new ErrorSyncableException(e);
        }
    }
}
