/*
 * Follows the same pattern as the actions fetch, but over all stored activities regardless of
 * user. It finds the activities whose creation time lies in the window read from the arguments
 * and, if any exist, runs one ActivityPartialSync over their ids. The status of that run is
 * returned in the bundle under "arg:status", or the default when nothing qualifies.
 */
package app.sync.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

import app.helpers.CommonHelpers;
import app.ixdetix.ContentUris;
import app.sync.action.ActivityPartialSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class ActivitiesFetchTask extends Loader {
    public long after = 0;
    public long notAfter = 0;

    public ActivitiesFetchTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        final Context context = this.context;
        // Kept when the cursor is null or empty, or the creation times fail the check below.
        int status = 2;
        StringBuilder stringBuilder = new StringBuilder();
        long timestamp = System.currentTimeMillis();
        String[] projection = {
                "activities_id",
                "activities_created",
                "activities_sync_date"
        };

        // Partial sync
        stringBuilder.setLength(0);
        // Builds "activities_created <= ? AND activities_created >= ?". after fills the first
        // placeholder as the upper bound, and notAfter the second as the lower bound.
        stringBuilder.append("activities_created");
        stringBuilder.append(" <= ? AND ");
        stringBuilder.append("activities_created");
        stringBuilder.append(" >= ?");
        String selection = stringBuilder.toString();
        String[] selectionArgs = {
                String.valueOf(after),
                String.valueOf(notAfter)
        };
        String lastSyncDateColumn = "activities_sync_date";
        // The id tie-breaker keeps a stable order among activities created at the same time.
        String orderBy = "activities_created DESC, activities_id DESC";
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(CommonHelpers.resolveFileName(ContentUris.activitiesUri));
        queryBuilder.columns(projection);
        queryBuilder.selection(selection, selectionArgs);
        queryBuilder.orderBy(orderBy);
        Cursor cursor = PepperApplication.sharedDatabase.query(queryBuilder.create());
        if (cursor != null) {
            final int size = cursor.getCount();
            if (size > 0) {
                ArrayList<Long> existing = new ArrayList<>(size);
                long firstCreated = 0;
                long lastCreated = 0;
                // Example: creation times 90, 80, 80 with sync dates 0, 70, 60 and a current time
                // of 100 give firstCreated 90, lastCreated 80 and timestamp 60.
                while (cursor.moveToNext()) {
                    existing.add(cursor.getLong(cursor.getColumnIndex("activities_id")));
                    lastCreated = cursor.getLong(cursor.getColumnIndex("activities_created"));
                    if (firstCreated == 0) {
                        firstCreated = lastCreated;
                    }
                    long lastSyncDate = cursor.getLong(cursor.getColumnIndex(lastSyncDateColumn));
                    if (lastSyncDate > 0) {
                        timestamp = Math.min(timestamp, lastSyncDate);
                    }
                }
                if (firstCreated > 0 && lastCreated > 0) {
                    Bundle arguments = this.bundle;
                    ChainedTask chainedTask = new ChainedTask(context, arguments);
                    // Receives the requested upper bound after, the oldest row time, the earliest
                    // sync date, the ids and the flags true and false.
                    ActivityPartialSync partialSync = new ActivityPartialSync(
                            context,
                            stringBuilder,
                            after,
                            lastCreated,
                            timestamp,
                            existing,
                            true,
                            false);
                    chainedTask.tasks.add(partialSync);
                    status = chainedTask.run();
                }
            }
            // Closed only after the chain has run.
            cursor.close();
        }

        this.bundle.putInt("arg:status", status);
        return this.bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        after = arguments.getLong("arg:after", 0);
        notAfter = arguments.getLong("arg:not_after", 0);
    }
}
