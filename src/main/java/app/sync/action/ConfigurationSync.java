/*
 * Downloads the app configuration in one request and stores what comes back. performSync builds a
 * URL that asks for smileys, events, badges, locations, countries and the bririnia configuration,
 * adding each reference hash it was given. It fetches that URL with a ConfigParser whose
 * sub-parsers fill one FeedData, while the ConfigHashHandler passed to the fetch supplies the
 * overall configuration hash. The FeedData is then written to the shared database in one
 * transaction, and each non-empty section hash read by the parser is saved with the current time.
 * A changed smileys hash also enqueues a one-time smiley download through WorkManager.
 */
package app.sync.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.account.prefs.AppPreferences;
import app.api.parser.BadgeParser;
import app.api.parser.ConfigParser;
import app.api.parser.CountryParser;
import app.api.parser.ErrorStyleParser;
import app.api.parser.EventParser;
import app.api.parser.FeedData;
import app.api.parser.LocationParser;
import app.api.parser.NoteParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.network.headers.ConfigHashHandler;
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConfigurationSync extends Syncable {

    public final AppPreferences preferences;

    /**
     * These hold the hashes of the caller's current copy of each section. Each non-empty hash is
     * sent as a reference hash, and a null or empty one is left out of the URL.
     */
    public final String smileysConfigHash;
    public final String eventConfigHash;
    public final String badgeConfigHash;
    public final String locationConfigHash;
    public final String countryConfigHash;
    public final String bririniaConfigHash;

    /**
     * This is set from the response's configuration hash only when that hash is non-empty. It is
     * stored with a timestamp at the end of performSync, again only when non-empty.
     */
    public String configurationToken;

    /**
     * This is filled only when the error-style parser read at least one field. The bririnia branch
     * reads the mascot image URI from it, so when it stays null no URI is written.
     */
    public Bundle responseExtras;

    public ConfigurationSync(Context context, AppPreferences appPreferences, String smileysConfigHash,
                             String eventConfigurationHash, String badgeConfigurationHash, String locationConfigurationHash,
                             String countryConfigurationHash, String bririniaConfigHash) {
        super(context);

        this.preferences = appPreferences;
        this.smileysConfigHash = smileysConfigHash;
        this.eventConfigHash = eventConfigurationHash;
        this.badgeConfigHash = badgeConfigurationHash;
        this.locationConfigHash = locationConfigurationHash;
        this.countryConfigHash = countryConfigurationHash;
        this.bririniaConfigHash = bririniaConfigHash;
    }

    @Override
    public int performSync(PepperApiService apiService) throws AfterOkSyncableException, ErrorSyncableException {
        // One FeedData is shared by every section parser, so the single transaction after the
        // fetch writes all sections together.
        FeedData configuration = new FeedData();
        NoteParser noteParser = new NoteParser(context, configuration, null);
        EventParser eventParser = new EventParser(context, configuration, true, true);
        BadgeParser badgeParser = new BadgeParser(context, configuration);
        LocationParser locationParser = new LocationParser(context, configuration);
        CountryParser.CountryParserBuilder countryParserBuilder = CountryParser.builder(context);
        countryParserBuilder.config = configuration;
        countryParserBuilder.ordered = true;
        CountryParser countryParser = countryParserBuilder.build();
        ErrorStyleParser errorParser = new ErrorStyleParser();
        // ConfigParser is given all six parsers. After the fetch, its own fields hold the
        // per-section hashes that are read back further down.
        ConfigParser configParser = new ConfigParser(noteParser, eventParser, badgeParser, locationParser, countryParser, errorParser);
        ConfigHashHandler hashHandler = new ConfigHashHandler();

        final String smileysConfigurationToken = this.smileysConfigHash;
        final String eventConfigurationToken = this.eventConfigHash;
        final String badgeConfigurationToken = this.badgeConfigHash;
        final String locationConfigurationToken = this.locationConfigHash;
        final String countryConfigurationToken = this.countryConfigHash;
        final String bririniaConfigurationToken = this.bririniaConfigHash;

        // The buffer is cleared first because the other syncs build their URLs in this same shared
        // buffer.
        apiService.buffer.setLength(0);
        apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("configuration").append('?');
        apiService.buffer.append("include_smileys").append('=').append("true").append('&');
        apiService.buffer.append("include_events").append('=').append("true").append('&');
        apiService.buffer.append("include_badges").append('=').append("true").append('&');
        apiService.buffer.append("include_locations").append('=').append("true").append('&');
        apiService.buffer.append("include_countries").append('=').append("true").append('&');
        apiService.buffer.append("include_bririnia_configuration").append('=').append("true");

        // Hashes are appended as given. For example, with only the event hash "abc" set, the URL
        // ends "include_bririnia_configuration=true&event_configuration_reference_hash=abc".
        if (!TextUtils.isEmpty(smileysConfigurationToken))
            apiService.buffer.append('&').append("smileys_configuration_reference_hash").append('=').append(smileysConfigurationToken);
        if (!TextUtils.isEmpty(eventConfigurationToken))
            apiService.buffer.append('&').append("event_configuration_reference_hash").append('=').append(eventConfigurationToken);
        if (!TextUtils.isEmpty(badgeConfigurationToken))
            apiService.buffer.append('&').append("badge_configuration_reference_hash").append('=').append(badgeConfigurationToken);
        if (!TextUtils.isEmpty(locationConfigurationToken))
            apiService.buffer.append('&').append("location_configuration_reference_hash").append('=').append(locationConfigurationToken);
        if (!TextUtils.isEmpty(countryConfigurationToken))
            apiService.buffer.append('&').append("country_configuration_reference_hash").append('=').append(countryConfigurationToken);
        if (!TextUtils.isEmpty(bririniaConfigurationToken))
            apiService.buffer.append('&').append("bririnia_configuration_reference_hash").append('=').append(bririniaConfigurationToken);
        try {
            // The URL must be copied out here, because the same buffer is cleared just below to
            // build the header value.
            String apiUrl = apiService.buffer.toString();
            ArrayList<HttpHeader> headers = new ArrayList<>(2);

            // The same builder is reused for the format header value
            StringBuilder formatBuilder = apiService.buffer;
            formatBuilder.setLength(0);
            // The buffer has just been cleared, so this first check adds no comma, while the next
            // two always do. The result is "event=list,badge=full,message=with_code".
            if (formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("event");
            formatBuilder.append("=");
            formatBuilder.append("list");
            if (formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("badge");
            formatBuilder.append("=");
            formatBuilder.append("full");
            if (formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("message").append("=").append("with_code");

            headers.add(new HttpHeader("Pepper-JSON-Format", formatBuilder.toString()));
            headers.add(new HttpHeader("Pepper-Include-Configuration-Hash", "true"));
            // Only MalformedURLException is caught here. Anything else the fetch throws leaves
            // performSync before any local write, so the database and the stored tokens stay as
            // they were.
            apiService.fetch(new URL(apiUrl), configParser, headers.toArray(new HttpHeader[headers.size()]), hashHandler);
        } catch (MalformedURLException exception) {
            // We should never reach this point
            throw new ErrorSyncableException(exception);
        }

        // Everything after a completed fetch is wrapped, so a failure while storing is rethrown as
        // AfterOkSyncableException rather than ErrorSyncableException.
        try {
            // This private SharedPreferences file is used in this method only for the mascot image
            // URI, apart from the AppPreferences that hold the tokens.
            SharedPreferences appPreferences = context.getSharedPreferences("pepper_competition_preferences", Context.MODE_PRIVATE);

            String configurationHash = hashHandler.configurationHash;
            if (!TextUtils.isEmpty(configurationHash)) configurationToken = configurationHash;

            // All parsed sections are written in one transaction before any token is saved. If
            // this throws, every stored hash is left unchanged.
            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, configuration);

            // In some cases we will have some extras info to store and pass along...

            if (errorParser.fieldCount > 0) {

                responseExtras = new Bundle();
                errorParser.toBundle(responseExtras);

            }

            // These are the hashes the response reported for each section. A null or empty one
            // leaves that section's stored token as it is.
            final String eventToken = configParser.eventConfigurationHash;
            final String bririniaToken = configParser.bririniaConfigurationHash;
            final String locationToken = configParser.locationConfigurationHash;
            final String countryToken = configParser.countryConfigurationHash;
            final String smileysToken = configParser.smileysConfigurationHash;
            final String badgeToken = configParser.badgeConfigurationHash;

            // Each section token is saved together with the current time in milliseconds. The
            // country and location tokens go through editor setters, and the others write their
            // keys directly.
            if (!TextUtils.isEmpty(countryToken)) {
                preferences.getCountryConfigurationToken();
                AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                prefsEditor.setCountryConfiguration(countryToken, System.currentTimeMillis());
                prefsEditor.editor.apply();
            }
            if (!TextUtils.isEmpty(eventToken)) {
                preferences.getEventConfigurationToken();
                AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                long currentTimeMillis = System.currentTimeMillis();
                prefsEditor.editor.putString("pepper_event_configuration_token", eventToken)
                        .putLong("pepper_event_configuration_token_date", currentTimeMillis);
                prefsEditor.editor.apply();
            }
            if (!TextUtils.isEmpty(locationToken)) {
                preferences.getLocationConfigurationToken();
                AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                prefsEditor.setLocationConfiguration(locationToken, System.currentTimeMillis());
                prefsEditor.editor.apply();
            }
            Bundle extras = responseExtras;
            if (!TextUtils.isEmpty(bririniaToken)) {
                preferences.getBririniaConfigurationToken();
                // "NO_BRIRINIA" drops the stored image URI but still records the token. Failures
                // in this branch are only logged, so the remaining tokens are still stored.
                if (bririniaToken.equals("NO_BRIRINIA")) {
                    //removed bririnia
                    try {
                        appPreferences.edit().remove("mascot_image_uri").apply();
                        AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                        long currentTimeMillis = System.currentTimeMillis();
                        prefsEditor.editor.putString("pepper_bririnia_configuration_token", bririniaToken)
                                .putLong("pepper_bririnia_configuration_token_date", currentTimeMillis);
                        prefsEditor.editor.apply();
                    } catch (Exception e) {
                        AppProviders.logException(e);
                    }
                } else {
                    //add or update bririnia
                    if (extras != null) {
                        String imageUri = extras.getString("mascot_image_uri");
                        appPreferences.edit().putString("mascot_image_uri", imageUri).apply();
                    }
                    AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                    long currentTimeMillis = System.currentTimeMillis();
                    prefsEditor.editor.putString("pepper_bririnia_configuration_token", bririniaToken)
                            .putLong("pepper_bririnia_configuration_token_date", currentTimeMillis);
                    prefsEditor.editor.apply();
                }
            }
            // This call does its own empty check and may schedule the smiley download.
            storeSmileysToken(preferences, smileysToken);
            if (!TextUtils.isEmpty(badgeToken)) {
                preferences.getLocationConfigurationToken();
                AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                long currentTimeMillis = System.currentTimeMillis();
                prefsEditor.editor.putString("pepper_badge_configuration_token", badgeToken)
                        .putLong("pepper_badge_configuration_token_date", currentTimeMillis);
                prefsEditor.editor.apply();
            }

            // This holds the response's hash when one came back, or otherwise any value set
            // earlier on this object. Nothing is stored while it is null or empty.
            if (!TextUtils.isEmpty(configurationToken)) {
                AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
                long currentTimeMillis = System.currentTimeMillis();
                prefsEditor.editor.putString("pepper_configuration_token", configurationToken)
                        .putLong("pepper_configuration_token_date", currentTimeMillis);
                prefsEditor.editor.apply();
            }

            return 1;
        } catch (Exception e) {
            throw new AfterOkSyncableException(e);
        }
    }

    /**
     * Saves a non-empty smileys token with a timestamp and enqueues a one-time
     * SmileyDownloadWorker when the token differs from the stored one. A null or empty token
     * changes nothing.
     */
    public final void storeSmileysToken(AppPreferences preferences, String smileysToken) {
        if (TextUtils.isEmpty(smileysToken)) return;
        // The old token is read before the write below; read afterwards, the comparison would
        // always match.
        final String currentSmileysToken = preferences.getSmileysConfigurationToken();
        AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        prefsEditor.editor.putString("pepper_smileys_configuration_token", smileysToken)
                .putLong("pepper_smileys_configuration_token_date", currentTimeMillis);
        prefsEditor.editor.apply();
        // A missing previous token also counts as a change, because equals returns false for null,
        // so the first token ever stored triggers a download.
        if (!smileysToken.equals(currentSmileysToken)) {
            // Smileys changed: schedule a download of the new set
            WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
            WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder =
                    new OneTimeWorkRequest.Builder(SmileyDownloadWorker.class);
            // The builder passes through AppHelpers.configureWorkRequest before build, so whatever
            // that sets becomes part of the enqueued request.
            AppHelpers.configureWorkRequest(requestBuilder);
            workManager.enqueue(requestBuilder.build());
        }
    }
}
