/*
 * Subscribes an email address to the newsletter by sending it as a request parameter to the user
 * newsletter endpoint, and maps one server error to its own result code.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Subscribes the user to the newsletter.
 */
public class NewsletterSubscribeSync extends Syncable {

    /**
     * The email address to which the newsletter will be delivered.
     */
    public final String email;

    public NewsletterSubscribeSync(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public int performSync(PepperApiService api) throws ErrorSyncableException {
        try {
            api.buffer.setLength(0);
            api.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("newsletter");
            HttpParameters params = new HttpParameters();
            // The false flag tells HttpParameters not to percent-encode the address when storing
            // it.
            params.put("email", email, false);
            URL url = new URL(api.buffer.toString());
            StringBuilder headerBuilder = api.buffer;
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            StringBuilder jsonFormat = headerBuilder.append("message").append("=").append("with_code");
            // The URL is taken from the buffer before it is cleared for the header, which holds
            // "message=with_code". No parser is passed, and the method returns 1 once the call
            // returns.
            api.sendWithHeaders(url, null, params, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", jsonFormat.toString())});
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
        // Only a 400 with ERROR_CODE_20001 maps to 61500; all other errors use the base mapping.
        if (httpStatusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20001) {
            return 61500;
        }
        return super.mapHttpError(e, httpStatusCode, errorCode);
    }
}
