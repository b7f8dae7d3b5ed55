/*
 * Requests the configuration endpoint with locations included and stores what comes back. A
 * ConfigParser wrapping a LocationParser fills FeedData. The location configuration hash, when
 * present, is saved in preferences together with the current time. The location entities are
 * written to the database only if any were parsed.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.ConfigParser;
import app.api.parser.FeedData;
import app.api.parser.LocationParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.account.prefs.AppPreferences;
import app.account.prefs.AppPreferences.PreferencesEditor;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class LocationConfigSync extends Syncable {

    public final AppPreferences preferences;

    public LocationConfigSync(Context context, AppPreferences preferences) {
        super(context);
        this.preferences = preferences;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int performSync(PepperApiService api) throws ErrorSyncableException {
        FeedData feedData = new FeedData();
        LocationParser locationParser = new LocationParser(context, feedData);
        // Every ConfigParser argument except locationParser is null; the LocationParser collects
        // into feedData and keeps its own itemCount.
        ConfigParser parser = new ConfigParser(null, null, null, locationParser, null, null);

        api.buffer.setLength(0);
        StringBuilder urlBuilder = api.buffer;
        // Builds ".../configuration?include_locations=true"; the string is captured before the
        // buffer is cleared for the header value "message=with_code".
        urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("configuration").append('?').append("include_locations");
        urlBuilder.append('=').append("true");
        String url = api.buffer.toString();
        try {
            URL configUrl = new URL(url);
            StringBuilder headerBuilder = api.buffer;
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            StringBuilder jsonFormat = headerBuilder.append("message").append("=").append("with_code");
            api.fetch(configUrl, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", jsonFormat.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // The hash is saved before the item check, so it is stored even when no locations were
        // parsed; an empty or null hash leaves the saved configuration unchanged.
        if (!TextUtils.isEmpty(parser.locationConfigurationHash)) {
            PreferencesEditor editor = preferences.edit();
            editor.setLocationConfiguration(parser.locationConfigurationHash, System.currentTimeMillis());
            editor.editor.apply();
        }

        // the response held no items
        if (locationParser.itemCount == 0) {
            // The item count comes from locationParser, not from the ConfigParser wrapping it.
            return 2;
        }

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        return 1;
    }
}
