/*
 * Template for tasks that load a bundled JSON file. A subclass supplies the input stream, a parser
 * bound to a fresh FeedData, and a hook that runs after the data is stored. run reads the input as
 * UTF-8 JSON, writes the parsed feed in one transaction and then returns whatever onLoaded
 * returns.
 */
package startup.task.base;

import android.content.Context;
import android.util.JsonReader;

import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.base.SessionParser;
import app.di.AppProviders;
import app.main.data.net.helpers.FeedDataSync;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class LoadJsonTask extends Task {

    public final Context context;

    public LoadJsonTask(Context context) {
        this.context = context;
    }

    public abstract InputStream openInput() throws IOException;

    public abstract SessionParser createLoader(FeedData feed);

    public abstract int onLoaded();

    @Override
    public int run() {
        FeedData feed;
        SessionParser loader;
        InputStreamReader inReader;
        // This stays null until the JsonReader exists, so the finally block skips closing when an
        // earlier step throws.
        JsonReader reader = null;

        try {
            feed = new FeedData();
            loader = createLoader(feed);
            inReader = new InputStreamReader(openInput(), "UTF-8");
            reader = new JsonReader(inReader);

            loader.parse(reader);

            // With no parsed items, nothing is written and onLoaded is skipped, so the subclass's
            // configuration token is not stored.
            if (loader.itemCount == 0) return 2;

            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feed);

            return onLoaded();
        } catch (IOException ex) {
            AppProviders.logException(ex);
            return 2;
        } finally {
            if (reader != null) try {
                // Closing the JsonReader also closes the wrapped reader and the asset stream.
                reader.close();
            } catch (IOException ex) {
                AppProviders.logException(ex);
            }
        }
    }

}
