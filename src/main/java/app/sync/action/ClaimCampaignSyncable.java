/*
 * Claims a campaign by its id and URL through the competition endpoint, then copies the parsed
 * response into the caller's extras bundle. performSync checks client credentials, builds the URL
 * and a JSON-format header in the service's shared buffer, sends both with the parameters, and
 * returns 1 on success. mapHttpError maps some 404 and 403 responses to fixed results and leaves
 * other statuses to the parent.
 */
package app.sync.action;

import android.content.Context;
import android.os.Bundle;

import app.api.parser.BririNiaParser;
import app.api.request.HttpHeader;
import app.api.request.PepperApiService;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import oauth.signpost.http.HttpParameters;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ClaimCampaignSyncable extends Syncable {

    public final String campaignId;
    public final String campaignUrl;
    public final Bundle extras;

    public ClaimCampaignSyncable(Context context, String campaignId, String campaignUrl, Bundle extras) {
        super(context);
        this.campaignId = campaignId;
        this.campaignUrl = campaignUrl;
        this.extras = extras;
    }

    @Override
    public int performSync(PepperApiService api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final BririNiaParser cardParser = new BririNiaParser(null);
        // This check comes first, so missing credentials throw before the shared buffer or network
        // is touched.
        if (!api.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        // Build the endpoint URL with the service's shared builder
        api.buffer.setLength(0);
        api.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("competition").append('/')
                .append("claim-from-campaign");
        final HttpParameters params = new HttpParameters();
        params.put("campaign_id", campaignId, false);
        params.put("campaign_url", campaignUrl, false);
        // The URL is copied to a String before the buffer is cleared, because the same builder is
        // reused for the header value.
        final String url = api.buffer.toString();
        api.buffer.setLength(0);

        // Ask the server to include the message code in the JSON response
        final HttpHeader[] headers = new HttpHeader[1];
        final StringBuilder formatBuilder = api.buffer;
        formatBuilder.setLength(0);
        if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
        }
        // The builder was emptied just above, so the header value comes out as exactly
        // "message=with_code".
        formatBuilder.append("message").append("=").append("with_code");
        headers[0] = new HttpHeader("Pepper-JSON-Format", formatBuilder.toString());

        try {
            api.sendWithHeaders(new URL(url), cardParser, params, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // This runs only after sendWithHeaders returns. A malformed URL is wrapped in
        // ErrorSyncableException, and extras is left unchanged.
        cardParser.writeToBundle(extras);

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        switch(statusCode) {
            case HttpURLConnection.HTTP_NOT_FOUND:
                // For example, a 404 with error-code ordinal 4 returns 0 and ordinal 5 returns 2.
                // Any other ordinal falls through to the 403 case and returns 61440.
                switch(errorCode.ordinal()) {
                    case 4:
                        return 0;

                    case 5:
                        return 2;
                }
                // fall through

            case HttpURLConnection.HTTP_FORBIDDEN:
                  return 61440;
        }

        // Statuses other than 403 and 404 use the parent's mapping.
        return super.mapHttpError(e, statusCode, errorCode);
    }
}
