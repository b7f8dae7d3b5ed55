package app.api.request;

import androidx.core.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The JSON body of an activity type's channel configuration: the type id, whether it shows in the
 * notification centre, and each channel with its on/off value. It is written with the service's
 * shared buffer once the request's URL and headers have been read from it.
 */
public class ChannelConfigBody implements PepperRequest.RequestBody {
    private final PepperApiService api;
    private final long activityTypeId;
    private final boolean enabled;
    private final List<Pair<String, Boolean>> settings;

    public ChannelConfigBody(PepperApiService api, long activityTypeId, boolean enabled, List<Pair<String, Boolean>> settings) {
        this.api = api;
        this.activityTypeId = activityTypeId;
        this.enabled = enabled;
        this.settings = settings;
    }

    @Override
    public String contentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try {
            JSONObject channels = new JSONObject();
            for (Pair<String, Boolean> setting : settings) {
                channels.put(setting.first, setting.second);
            }
            JSONObject body = new JSONObject().put("user_activity_type_id", activityTypeId).put("enabled", enabled).put("channels", channels);
            api.buffer.setLength(0);
            api.buffer.append(body);
            out.write(api.buffer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
