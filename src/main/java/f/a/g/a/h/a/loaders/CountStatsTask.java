/*
 * Counts the rows of the users, threads and comments tables into "arg:member_count",
 * "arg:thread_count" and "arg:comment_count", with status 1 when all three counts finish. A
 * CancellationSignal created for each load lets cancelLoadInBackground abort the running query.
 * The lock on this keeps the creation, cancellation and clearing of that signal from interleaving.
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.CancellationSignal;
import androidx.core.os.OperationCanceledException;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;

import com.app.apps.android.uri.ContentUris;
import app.tasks.runner.Loader;
import app.helpers.CommonHelpers;

public class CountStatsTask extends Loader {
    public CancellationSignal cancelSignal;

    public CountStatsTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void cancelLoadInBackground() {
        synchronized (this) {
            if (cancelSignal != null) {
                cancelSignal.cancel();
            }
        }
    }

    @Override
    public Object loadInBackground() {
        synchronized (this) {
            // The cancel flag is checked under the same lock that cancelLoadInBackground takes. A
            // cancel that arrives before the signal exists therefore stops the load here.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            cancelSignal = new CancellationSignal();
        }
        try {
            bundle.putInt("arg:member_count", countRows(ContentUris.usersUri));
            bundle.putInt("arg:thread_count", countRows(ContentUris.threadsUri));
            bundle.putInt("arg:comment_count", countRows(ContentUris.commentsUri));
            bundle.putInt("arg:status", 1);
        } catch (Exception e) {
            // A cancelled query raises an exception inside countRows that ends up here. A cancel
            // during counting therefore gives status 0, and any counts already written stay in the
            // bundle.
            bundle.putInt("arg:status", 0);
        } finally {
            synchronized (this) {
                // Once the signal is cleared, a later cancel call finds null and does nothing.
                cancelSignal = null;
            }
        }
        return bundle;
    }

    public final int countRows(Uri uri) {
        int counter = 0;
        String[] projection = { "COUNT(*)" };
        Cursor cursor;
        {
            String query = CommonHelpers.resolveFileName(uri);
            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(query);
            queryBuilder.columns(projection);
            // The field is read once into a local, so the null check and the query use the same
            // signal. The query takes the platform signal object that the androidx signal wraps.
            CancellationSignal signal = cancelSignal;
            cursor = PepperApplication.sharedDatabase.query(queryBuilder.create(),
                    signal != null ? (android.os.CancellationSignal) signal.getCancellationSignalObject() : null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                counter = cursor.getInt(0);
            }
            cursor.close();
        }
        // Returns 0 when the cursor is null or has no row.
        return counter;
    }
}
