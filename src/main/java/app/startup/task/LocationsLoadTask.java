/*
 * Parses the bundled locations.json asset with LocationParser through the LoadJsonTask run
 * sequence. Once the parsed data is saved, it records a location configuration token and the
 * release timestamp in preferences.
 */
package app.startup.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.prefs.AppPreferences;
import app.api.parser.FeedData;
import app.api.parser.LocationParser;
import app.api.parser.base.SessionParser;
import app.common.AppConstants;
import startup.task.base.LoadJsonTask;

import java.io.IOException;
import java.io.InputStream;

public class LocationsLoadTask extends LoadJsonTask {

    public LocationsLoadTask(Context context) {
        super(context);
    }

    @Override
    public InputStream openInput() throws IOException {
        return context.getAssets().open("locations.json");
    }

    @Override public SessionParser createLoader(FeedData feed) {
        return new LocationParser(context, feed);
    }

    @Override
    public int onLoaded() {
        Context context = this.context;
        // Opens the pepper_preferences file directly and wraps it in a PreferencesEditor instead
        // of going through an AppPreferences instance.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        AppPreferences.PreferencesEditor prefsEditor = new AppPreferences.PreferencesEditor(sharedPreferences);
        prefsEditor.setLocationConfiguration("47213ec4c5bac855d77e4f8ebe28b66e", AppConstants.RELEASE_TIMESTAMP);
        prefsEditor.editor.apply();
        // This is reached only after at least one item was parsed and saved, and its 1 becomes the
        // task result.
        return 1;
    }

}
