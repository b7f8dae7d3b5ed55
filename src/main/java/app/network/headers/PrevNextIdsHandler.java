/*
 * Parses the prev-id response header into prevId, and builds the request header that asks for
 * previous and next ids.
 */
package app.network.headers;

import android.text.TextUtils;

import app.api.request.HttpHeader;
import app.network.headers.base.HeaderHandler;

import java.net.HttpURLConnection;

public class PrevNextIdsHandler extends HeaderHandler {
    /**
     * Stays -1 until a response supplies a value. A missing, empty or "null" header keeps the
     * prior value. Text such as "12a" resets it to -1, while "12" gives 12.
     */
    public long prevId = -1;

    @Override
    public void parseHeaders(HttpURLConnection httpConnection) {
        String headerValue = httpConnection.getHeaderField("Pepper-Prev-Id");
        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            try {
                prevId = Long.valueOf(headerValue);
            } catch (NumberFormatException e) {
                // Don't care
                prevId = -1;
            }
        }

        headerValue = httpConnection.getHeaderField("Pepper-Next-Id");
        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            try {
                long nextId = Long.valueOf(headerValue);
            } catch (NumberFormatException e) {
                // Don't care
            }
        }
    }

    public HttpHeader createIncludePrevAndNextIdsHeader() {
        return new HttpHeader("Pepper-Include-Prev-And-Next-Ids", "true");
    }
}
