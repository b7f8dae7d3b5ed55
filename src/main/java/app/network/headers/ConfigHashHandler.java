/*
 * Keeps the configuration hash from the latest response that carries one. A missing, empty or
 * literal "null" header leaves the previous hash in place, which is null at first.
 */
package app.network.headers;

import android.text.TextUtils;

import app.network.headers.base.HeaderHandler;

import java.net.HttpURLConnection;

public class ConfigHashHandler extends HeaderHandler {

    public String configurationHash;

    @Override
    public void parseHeaders(HttpURLConnection httpConnection) {
        String headerValue = httpConnection.getHeaderField("Pepper-Configuration-Hash");

        if (!TextUtils.isEmpty(headerValue) && !"null".equals(headerValue)) {
            configurationHash = headerValue;
        }
    }
}
