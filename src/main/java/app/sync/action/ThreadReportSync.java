/*
 * Sends a report about one thread as a logged-in client. performSync checks credentials and builds
 * the thread's report URL in the service's shared buffer. It puts the report type and an optional
 * reason into HttpParameters and sends them with a Pepper-JSON-Format header through
 * sendWithHeaders. It returns 1 without parsing any response, and HTTP errors are translated by
 * mapHttpError.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.ixdetix.AppHelpers;

import java.net.MalformedURLException;
import java.net.URL;

import oauth.signpost.http.HttpParameters;

public class ThreadReportSync extends Syncable {

    public final long threadId;
    public final String reportType;
    public final String reportReason;

    public ThreadReportSync(final Context context,
                            final long threadId,
                            final String reportType,
                            final String reportReason) {
        super(context);
        this.threadId = threadId;
        this.reportType = reportType;
        this.reportReason = reportReason;
    }

    @Override
    public int performSync(final PepperApiService apiService)
            throws AuthTokenRequiredSyncableException, ErrorSyncableException {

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

        StringBuilder bodyBuilder = apiService.buffer;
        bodyBuilder.append(app.network.ApiHost.url + "rest_api/v2/");
        bodyBuilder.append("thread");
        bodyBuilder.append('/');
        bodyBuilder.append(threadId);
        bodyBuilder.append('/');
        // For threadId 7 the URL is ApiHost.url + rest_api/v2/thread/7/report.
        bodyBuilder.append("report");

        //
        // Prepare request parameters
        //

        // Instantiate new web request
        HttpParameters params = new HttpParameters();

        // Add identifier for report type
        params.put("type", reportType, false);

        // If report reason is available, also add this as parameter
        if (!TextUtils.isEmpty(reportReason)) {
            params.put("reason", reportReason, false);
        }

        //
        // Build endpoint uri and make api request
        //

        try {
            // The URL is read out before the buffer is cleared for the header value; doing these
            // steps the other way round would lose the URL.
            URL url = new URL(apiService.buffer.toString());

            // Build all required headers
            StringBuilder headerValueBuilder = apiService.buffer;

            // Request format header values
            headerValueBuilder.setLength(0);
            if (headerValueBuilder.length() > 0) {
                headerValueBuilder.append(",");
            }
            headerValueBuilder.append("message");
            headerValueBuilder.append('=');
            headerValueBuilder.append("with_code");

            HttpHeader jsonFormatHeader = new HttpHeader("Pepper-JSON-Format", headerValueBuilder.toString());

            // Send request
            apiService.sendWithHeaders(url, null, params, new HttpHeader[]{jsonFormatHeader});

            // No parser is involved, so 1 only means the send returned without throwing.
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        switch (statusCode) {
            case 400:
                // Switches on the enum ordinal rather than named constants, so reordering
                // ErrorCode's declarations changes which result each error gets. Ordinals 0, 8 and
                // anything above 12 go to the base mapping.
                switch (errorCode.ordinal()) {
                    // Ordinals 1, 5 and 12 refresh the thread's deal entries before returning.
                    case 1:
                    case 5:
                        AppHelpers.updateDealEntries(threadId);
                        return 61510;
                    case 2:
                        // Ordinal 2 depends on the report. Type spam gives 61497, the same as
                        // ordinal 6, and any other type gives 61464.
                        if (reportType.equals("spam")) {
                            return 61497;
                        }
                        return 61464;
                    case 3:
                        return 61486;
                    case 4:
                        return 61450;
                    case 6:
                        return 61497;
                    case 7:
                        return 61490;
                    case 9:
                        return 61491;
                    case 10:
                        return 61468;
                    case 11:
                        return 61461;
                    case 12:
                        AppHelpers.updateDealEntries(threadId);
                        return 61509;
                }
                break;

            case 403:
                // Any 403 maps to 61485, whatever the error code.
                return 61485;
        }

        return super.mapHttpError(e, statusCode, errorCode);
    }

}
