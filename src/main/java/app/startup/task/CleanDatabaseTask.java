/*
 * On its first run this only records the current time under clean_database_last_start_date and
 * returns. On later runs it compares that stored time with AppHelpers.isOlderThanOneDay and, when
 * that is true, runs AppProviders.cleanOldRecords on the shared database inside one transaction.
 * Any exception from the cleanup is logged and swallowed, so the task always reports 1.
 */
package app.startup.task;

import android.content.Context;

import com.pelnono.apps.android.app.PepperApplication;
import app.account.prefs.AppPreferences;
import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.common.DefaultPreferencesWrapper;
import startup.task.base.Task;
import com.pelnono.database.PepperDatabase;

public class CleanDatabaseTask extends Task {

    public final Context context;

    public final AppPreferences preferences;


    public CleanDatabaseTask(Context context, AppPreferences preferences) {
        this.context = context;
        this.preferences = new AppPreferences(context);
    }

    @Override
    public int run() {
        // A missing key reads as 0, which the next check treats as a first run.
        long startTime = preferences.getPreferences().getLong("clean_database_last_start_date", 0L);

        // A zero or negative stored time only gets the current time written, so cleanup waits for
        // a later run.
        if (startTime <= 0) {
            AppPreferences.PreferencesEditor prefsEditor = preferences.edit();
            prefsEditor.editor.putLong("clean_database_last_start_date", System.currentTimeMillis());
            prefsEditor.editor.apply();
            return 1;
        }

        boolean cleanupNeeded = AppHelpers.isOlderThanOneDay(startTime);

        if (cleanupNeeded) {
            try {
                PepperDatabase db = PepperApplication.sharedDatabase;
                DefaultPreferencesWrapper prefs = new DefaultPreferencesWrapper(context);
                boolean userLoggedin = AppProviders.isLoggedIn(context);
                // This check runs before beginTransaction, so no transaction is open if it throws;
                // the outer catch then logs the exception.
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    // setTransactionSuccessful is only reached when this call returns normally; if
                    // it throws, the finally block still ends the transaction and the outer catch
                    // logs it.
                    AppProviders.cleanOldRecords(db, context, prefs, preferences, userLoggedin, 25);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception ex) {
                // In case the database is not cleaned up don't break the rest of the app flow.
                AppProviders.logException(ex);
            }
        }
        // The result is 1 whether cleanup ran, was skipped or failed.
        return 1;
    }

}
