/*
 * Loads the locally stored actions of one user whose update time lies in a window and, when
 * matching rows exist, runs one UserActionsPartialSync over them through a ChainedTask.
 * readArguments fills userId, after and notAfter from the bundle. loadInBackground then queries
 * the shared database and gathers the matching ids, the oldest update time and the earliest
 * recorded sync date. It writes the chain's status into the same bundle under "arg:status" and
 * returns it.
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
import app.sync.action.UserActionsPartialSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class ActionsFetchTask extends Loader {
    /**
     * Defaults to -1 when "arg:user_id" is absent, so the query then matches only rows stored with
     * user id -1.
     */
    public long userId = -1;
    public long after = 0;
    public long notAfter = 0;

    public ActionsFetchTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        final Context context = this.context;
        // Returned unchanged when the cursor is null, holds no rows, or the row times fail the
        // check below.
        int status = 2;
        StringBuilder stringBuilder = new StringBuilder();
        // Starts at the current time and can only be lowered, to the earliest positive sync date
        // found.
        long timestamp = System.currentTimeMillis();
        String[] projection = {
                "actions_id",
                "actions_updated",
                "actions_sync_date"
        };

        // Partial sync
        stringBuilder.setLength(0);
        stringBuilder.append("actions_user_id");
        stringBuilder.append(" = ? AND ");
        stringBuilder.append("actions_updated");
        // Completes the selection as "actions_user_id = ? AND actions_updated <= ? AND
        // actions_updated >= ?", so after fills the upper bound and notAfter the lower bound, in
        // the order of selectionArgs.
        CommonHelpers.appendThreeStringsOnly(
                stringBuilder,
                " <= ? AND ",
                "actions_updated",
                " >= ?");
        String[] selectionArgs = {
                String.valueOf(userId),
                String.valueOf(after),
                String.valueOf(notAfter)
        };
        String lastSyncDateColumn = "actions_sync_date";
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(CommonHelpers.resolveFileName(ContentUris.actionsUri));
        queryBuilder.columns(projection);
        queryBuilder.selection(stringBuilder.toString(), selectionArgs);
        // Newest first, so the first row gives the newest update time and the last row the oldest.
        queryBuilder.orderBy("actions_updated DESC");
        Cursor cursor = PepperApplication.sharedDatabase.query(queryBuilder.create());
        if (cursor != null) {
            final int size = cursor.getCount();
            if (size > 0) {
                ArrayList<Long> existing = new ArrayList<>(size);
                long firstUpdated = 0;
                long lastUpdated = 0;
                // Example: update times 500, 400, 300 with sync dates 0, 1200, 900 and a current
                // time of 2000 give firstUpdated 500, lastUpdated 300 and timestamp 900.
                while (cursor.moveToNext()) {
                    existing.add(cursor.getLong(cursor.getColumnIndex("actions_id")));
                    lastUpdated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
                    if (firstUpdated == 0) {
                        firstUpdated = lastUpdated;
                    }
                    long lastSyncDate = cursor.getLong(cursor.getColumnIndex(lastSyncDateColumn));
                    if (lastSyncDate > 0) {
                        timestamp = Math.min(timestamp, lastSyncDate);
                    }
                }
                // Rows stored with update time 0 leave these values at 0, and the sync is skipped.
                if (firstUpdated > 0 && lastUpdated > 0) {
                    Bundle arguments = this.bundle;
                    ChainedTask chainedTask = new ChainedTask(context, arguments);
                    // Passes the requested upper bound after rather than firstUpdated, the oldest
                    // row time as the lower bound, and the reused builder.
                    UserActionsPartialSync partialSync = new UserActionsPartialSync(
                            context,
                            stringBuilder,
                            userId,
                            after,
                            lastUpdated,
                            timestamp,
                            existing,
                            true);
                    chainedTask.tasks.add(partialSync);
                    status = chainedTask.run();
                }
            }
            // Closed only after the chain has run, so the cursor stays open during the sync.
            cursor.close();
        }

        this.bundle.putInt("arg:status", status);
        return this.bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        after = arguments.getLong("arg:after", 0);
        notAfter = arguments.getLong("arg:not_after", 0);
    }
}
