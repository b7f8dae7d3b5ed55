/*
 * Reports a comment to the API and turns the server's 400 errors into app result codes.
 * performSync first checks for client credentials. It then builds the comment/{commentId}/report
 * URL in the client's shared buffer and puts the report type and the optional reason into form
 * parameters. Those are sent with a JSON-format header. mapHttpError handles a failed request with
 * an HTTP status; for one 400 case it updates the stored record for parentId and commentId before
 * returning.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;
import android.text.TextUtils;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.ixdetix.AppHelpers;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentReportSyncable extends Syncable {

    /**
     * parentId is not part of the request; only mapHttpError uses it, to update the local record.
     */
    public final long parentId;
    public final long commentId;
    public final String reportType;
    public final String reportReason;

    public CommentReportSyncable(Context context, long parentId, long commentId, String reportType, String reportReason) {
        super(context);
        this.parentId = parentId;
        this.commentId = commentId;
        this.reportType = reportType;
        this.reportReason = reportReason;
    }

    @Override
    public int performSync(PepperApiService apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        if (!apiClient.hasClientCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        // The buffer belongs to the API client and is reused between requests, so it is cleared
        // before the URL is written.
        apiClient.buffer.setLength(0);
        StringBuilder urlBuilder = apiClient.buffer;
        urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("comment").append('/');
        urlBuilder.append(commentId).append('/').append("report");
        HttpParameters params = new HttpParameters();
        params.put("type", reportType, false);
        // A null or empty reason is left out, so only type is sent.
        if (!TextUtils.isEmpty(reportReason)) {
            params.put("reason", reportReason, false);
        }
        try {
            // The URL is built from the buffer before the buffer is cleared and reused for the
            // header value, so these two steps must stay in this order.
            URL url = new URL(apiClient.buffer.toString());
            // reuse the shared builder for the JSON format header
            StringBuilder formatBuilder = apiClient.buffer;
            formatBuilder.setLength(0);
            if (formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("message").append("=").append("with_code");
            apiClient.sendWithHeaders(url, null, params, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatBuilder.toString())});
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException exception, int responseCode, ErrorCode errorCode) {
        if (responseCode == 400) {
            // The switch uses the ErrorCode constant's declaration position, so reordering the
            // enum's constants changes which branch runs.
            switch (errorCode.ordinal()) {
                case 4: {
                    AppHelpers.updateDatabaseRecord(parentId, commentId);
                    return 61453;
                }
                case 1: case 8:
                    return 61450;

                case 6:
                    return 61497;

                case 7:
                    return 61490;

            }
        }
        return super.mapHttpError(exception, responseCode, errorCode);
    }

}
