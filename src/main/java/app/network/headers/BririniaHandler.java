/*
 * Reads the bririnia-found response header into bririniaId, and builds the check-bririnia request
 * header with the value "true".
 */
package app.network.headers;

import android.text.TextUtils;

import app.api.request.HttpHeader;
import app.network.headers.base.HeaderHandler;

import java.net.HttpURLConnection;

public class BririniaHandler extends HeaderHandler {

    /**
     * Stays -1 until a response carries a usable value. A missing, empty or "null" header keeps
     * the previous value, and a non-numeric value resets it to -1.
     */
    public long bririniaId = -1;

    @Override
    public void parseHeaders(HttpURLConnection httpConnection) {
        String headerValue = httpConnection.getHeaderField("Pepper-Bririnia-Found");
        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            try {
                bririniaId = Long.parseLong(headerValue);
            } catch (NumberFormatException e) {
                // Don't care
                bririniaId = -1;
            }
        }
    }

    public HttpHeader createCheckBririniaHeader() {
        return new HttpHeader("Pepper-Check-Bririnia", "true");
    }
}
