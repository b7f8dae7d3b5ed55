/*
 * Wipes local data: it empties every table of the shared database, clears sync preferences and
 * cancels all app notifications. It reports status 1 on success or 0 on failure under
 * "arg:status".
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.pelnono.apps.android.app.PepperApplication;

import app.ixdetix.SyncPreferencesCleaner;
import app.di.AppProviders;
import app.tasks.runner.Loader;
import app.account.prefs.AppPreferences;

public class ClearCacheTask extends Loader {
    public ClearCacheTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground() {
        // The steps run in order inside one try. An exception in an earlier step skips the later
        // ones, is logged, and sets the status to 0.
        int status;
        try {
            Context context = this.context;
            {
                AppPreferences preferences = new AppPreferences(context);
                PepperApplication.sharedDatabase.clearAllTables();
                SyncPreferencesCleaner.clearSyncPreferences(preferences, true);
                NotificationManagerCompat.from(context).cancelAll();
            }
            status = 1;
        } catch (Exception e) {
            AppProviders.logException(e);
            status = 0;
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
