/*
 * Parses the bundled countries.json asset with CountryParser through the LoadJsonTask run
 * sequence. Once the parsed data is saved, it records a country configuration token and the
 * release timestamp in preferences.
 */
package app.startup.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.prefs.AppPreferences;
import app.api.parser.CountryParser;
import app.api.parser.FeedData;
import app.api.parser.base.SessionParser;
import app.common.AppConstants;
import startup.task.base.LoadJsonTask;

import java.io.IOException;
import java.io.InputStream;

public class CountriesLoadTask extends LoadJsonTask {

    public CountriesLoadTask(Context context) {
        super(context);
    }

    @Override
    public InputStream openInput() throws IOException {
        return context.getAssets().open("countries.json");
    }

    @Override
    public SessionParser createLoader(FeedData feed) {
        return new CountryParser(context, feed, true);
    }

    @Override
    public int onLoaded() {
        Context context = this.context;
        // Opens the pepper_preferences file directly and wraps it in a PreferencesEditor instead
        // of going through an AppPreferences instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        AppPreferences.PreferencesEditor prefsEditor = new AppPreferences.PreferencesEditor(sharedPreferences);
        prefsEditor.setCountryConfiguration("4c9c3084ee0390ad4623cd39a4ec6cb5", AppConstants.RELEASE_TIMESTAMP);
        prefsEditor.editor.apply();
        // This is reached only after at least one item was parsed and saved, and its 1 becomes the
        // task result.
        return 1;
    }

}
