/*
 * Base class for response-header parsers. readResponse runs the subclass's parseHeaders first and
 * only then notifies the optional listener, so the listener sees the parsed values.
 */
package app.network.headers.base;

import java.net.HttpURLConnection;

public abstract class HeaderHandler {
    public Listener listener;

    public void readResponse(HttpURLConnection httpConnection) {
        parseHeaders(httpConnection);

        if (listener != null) {
            listener.onParsed(this);
        }
    }

    public abstract void parseHeaders(HttpURLConnection httpConnection);

    public interface Listener<S extends HeaderHandler> {
        void onParsed(S handler);
    }
}
