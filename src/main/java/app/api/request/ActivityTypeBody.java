package app.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The JSON body of an activity's mark-read call: the activity cursor the read goes up to. It is
 * written with the service's shared buffer once the request's URL and headers have been read from
 * it.
 */
public class ActivityTypeBody implements PepperRequest.RequestBody {
    private final PepperApiService api;
    private final long cursor;

    public ActivityTypeBody(PepperApiService api, long cursor) {
        this.api = api;
        this.cursor = cursor;
    }

    @Override
    public String contentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try {
            api.buffer.setLength(0);
            api.buffer.append(new JSONObject().put("cursor", cursor));
            out.write(api.buffer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
