/*
 * Fetches the configuration with countries included, saves the returned country configuration hash
 * in the preferences and writes the parsed countries into the shared database. performSync
 * connects a CountryParser to a ConfigParser so that parsed countries land in one FeedData. It
 * builds the request in the client's shared buffer and saves the hash before it checks the country
 * count. The hash is stored even when no countries arrive, but the database write happens only
 * when at least one does.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.ConfigParser;
import app.api.parser.CountryParser;
import app.api.parser.FeedData;
import app.account.prefs.AppPreferences;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class ConfigurationSyncable extends Syncable {

    public final AppPreferences preferences;

    public ConfigurationSyncable(Context context, AppPreferences preferences) {
        super(context);
        this.preferences = preferences;
    }

    @Override
    public int performSync(PepperApiService client)
            throws ErrorSyncableException
    {
        FeedData data = new FeedData();
        // The country parser fills data, and data is later passed to FeedDataSync. Both fields are
        // set before build(), so the built parser takes them.
        CountryParser.CountryParserBuilder builder = CountryParser.builder(context);
        builder.ordered = true;
        builder.config = data;
        CountryParser countryParser = builder.build();
        // Only the country parser slot is filled; every other constructor argument is null.
        ConfigParser parser = new ConfigParser(null, null, null, null, countryParser, null);

        client.buffer.setLength(0);
        // The result is the API host plus rest_api/v2/configuration?include_countries=true.
        client.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("configuration").append('?').append("include_countries").append('=').append(true);
        String urlString = client.buffer.toString();

        try {
            // The URL is created before the shared buffer is cleared below, because the header is
            // built in that same buffer.
            URL url = new URL(urlString);

            // the builder is reused for the response format header
            StringBuilder headerBuilder = client.buffer;
            headerBuilder.setLength(0);
            if (headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }
            // The buffer is empty after the clear, so the header value is exactly
            // message=with_code.
            headerBuilder.append("message").append("=").append("with_code");

            client.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", headerBuilder.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // TextUtils.isEmpty covers both null and empty, so a response without a hash leaves the
        // preferences unchanged.
        if (!TextUtils.isEmpty(parser.countryConfigurationHash)) {
            AppPreferences.PreferencesEditor editor = preferences.edit();
            editor.setCountryConfiguration(parser.countryConfigurationHash, System.currentTimeMillis());
            editor.editor.apply();
        }

        // Returns 2 without touching the database when no countries were parsed. The hash saved
        // above is kept either way.
        if (countryParser.itemCount == 0) {
            return 2;
        }

        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }
}
