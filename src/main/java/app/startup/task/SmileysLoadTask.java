/*
 * Parses the bundled smileys.json asset with NoteParser through the LoadJsonTask run sequence.
 * Once the parsed data is saved, it stores a smileys configuration token and the release timestamp
 * in pepper_preferences.
 */
package app.startup.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.parser.FeedData;
import app.api.parser.NoteParser;
import app.api.parser.base.SessionParser;
import app.common.AppConstants;
import startup.task.base.LoadJsonTask;

import java.io.IOException;
import java.io.InputStream;

public class SmileysLoadTask extends LoadJsonTask {

    public SmileysLoadTask(Context context) {
        super(context);
    }

    @Override
    public InputStream openInput() throws IOException {
        return context.getAssets().open("smileys.json");
    }

    @Override
    public SessionParser createLoader(FeedData feed) {
        return new NoteParser(context, feed, null);
    }

    @Override
    public int onLoaded() {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        // Unlike the country and location tasks, this writes its two keys with a plain
        // SharedPreferences editor instead of a PreferencesEditor.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long releaseTimestamp = AppConstants.RELEASE_TIMESTAMP;
        editor.putString("pepper_smileys_configuration_token", "1947cb47357033009136ceadcade34d8")
                .putLong("pepper_smileys_configuration_token_date", releaseTimestamp);
        // apply writes the values asynchronously, and the task returns 1 without waiting for that
        // write.
        editor.apply();
        return 1;
    }

}
