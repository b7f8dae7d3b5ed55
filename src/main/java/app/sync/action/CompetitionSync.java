/*
 * Asks the competition endpoint as a logged-in client and copies what ErrorStyleParser reads into
 * the caller's extras Bundle. performSync refuses to run without client credentials. It then
 * builds the URL and a Pepper-JSON-Format header in the service's shared buffer, fetches, and
 * returns 1.
 */
package app.sync.action;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.parser.ErrorStyleParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;

import java.net.MalformedURLException;
import java.net.URL;

public class CompetitionSync extends Syncable {

    /**
     * The caller's Bundle, written to by errorParser.toBundle only after a fetch that did not
     * throw.
     */
    public final Bundle extras;

    public CompetitionSync(final Context context, final Bundle extras) {
        super(context);
        this.extras = extras;
    }

    @Override
    public int performSync(final PepperApiService apiService)
            throws AuthTokenRequiredSyncableException, ErrorSyncableException {

        //
        // Prepare response data containers
        //

        ErrorStyleParser errorParser = new ErrorStyleParser();

        //
        // Check client login
        //

        if (!apiService.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }

        //
        // Prepare endpoint url
        //

        apiService.buffer.setLength(0);

        apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("competition");

        // The URL is taken as a String before the buffer is cleared and reused for the header
        // value.
        String url = apiService.buffer.toString();

        //
        // Make api request
        //

        try {
            URL competitionUrl = new URL(url);

            HttpHeader[] headers = new HttpHeader[1];

            // Request format header values
            StringBuilder headerValueBuilder = apiService.buffer;
            headerValueBuilder.setLength(0);
            if (headerValueBuilder.length() > 0) {
                headerValueBuilder.append(",");
            }
            headerValueBuilder.append("message").append("=").append("with_code");

            // The header value sent is message=with_code.
            headers[0] = new HttpHeader("Pepper-JSON-Format", headerValueBuilder.toString());

            apiService.fetch(competitionUrl, errorParser, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        errorParser.toBundle(extras);

        return 1;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // The base mapping still runs, but every HTTP error returns 0 whatever it yields.
        super.mapHttpError(e, statusCode, errorCode);
        return 0;
    }

}
