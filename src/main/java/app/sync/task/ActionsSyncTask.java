/*
 * Brings one user's actions up to date by chaining an optional UserActionsPartialSync, which
 * re-checks stored rows in a time window, with a UserActionsPagedSync that is always queued after
 * it. When after is 0, it first reads the newest stored update time for the user. The partial step
 * is prepared only when that time and both partial bounds are positive. The ids found in the
 * window are handed to the paged step as well, and the chain's status is written to the bundle
 * under "arg:status".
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
import app.sync.action.UserActionsPagedSync;
import app.sync.action.UserActionsPartialSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class ActionsSyncTask extends Loader {
    public long userId = -1;
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    public long after = 0;

    public ActionsSyncTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        final Context context = this.context;
        Bundle arguments = this.bundle;
        // Both steps are queued on this one chain and run together at the end, the partial step
        // first.
        ChainedTask chainedTask = new ChainedTask(context, arguments);

        StringBuilder stringBuilder = new StringBuilder();
        // Stays 0 when after is non-zero or the user has no stored actions, which also disables
        // the partial step below.
        long latestUpdated = 0;
        if (after == 0) {
            // Get newest existing
            stringBuilder.setLength(0);
            stringBuilder.append("actions_user_id");
            stringBuilder.append(" = ?");
            String latestSelection = stringBuilder.toString();
            stringBuilder.setLength(0);
            String latestOrderBy = CommonHelpers.appendTwoStrings(stringBuilder, "actions_updated", " DESC");
            String latestTable = CommonHelpers.resolveFileName(ContentUris.actionsUri);
            SupportSQLiteQueryBuilder latestQueryBuilder = SupportSQLiteQueryBuilder.builder(latestTable);
            latestQueryBuilder.columns(new String[]{"actions_updated"});
            latestQueryBuilder.selection(latestSelection, new String[]{String.valueOf(userId)});
            latestQueryBuilder.orderBy(latestOrderBy);
            // A limit of 1 on a descending order returns only the newest update time.
            Cursor latestCursor = PepperApplication.sharedDatabase.query(latestQueryBuilder.limit(String.valueOf(1)).create());
            if (latestCursor != null) {
                if (latestCursor.moveToNext()) {
                    latestUpdated = latestCursor.getLong(latestCursor.getColumnIndex("actions_updated"));
                }
                latestCursor.close();
            }
        }

        // Partial sync
        ArrayList<Long> existingLongs = null;
        // Both partial bounds must be set, and latestUpdated > 0 implies that after was 0 and at
        // least one action is stored.
        if (partialAfter > 0 && partialNotAfter > 0) {
            if (latestUpdated > 0) {
                long timestamp = System.currentTimeMillis();
                stringBuilder.setLength(0);
                stringBuilder.append("actions_user_id");
                stringBuilder.append(" = ? AND ");
                stringBuilder.append("actions_updated");
                // Yields "actions_user_id = ? AND actions_updated <= ? AND actions_updated >= ?",
                // so partialAfter is the upper bound and partialNotAfter the lower bound.
                CommonHelpers.appendThreeStringsOnly(
                        stringBuilder,
                        " <= ? AND ",
                        "actions_updated",
                        " >= ?");
                String[] selectionArgs = {
                        String.valueOf(userId),
                        String.valueOf(partialAfter),
                        String.valueOf(partialNotAfter)
                };
                String lastSyncDateColumn = "actions_sync_date";
                String[] projection = {"actions_id", "actions_updated", lastSyncDateColumn};
                SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(CommonHelpers.resolveFileName(ContentUris.actionsUri));
                queryBuilder.columns(projection);
                queryBuilder.selection(stringBuilder.toString(), selectionArgs);
                queryBuilder.orderBy("actions_updated DESC");
                Cursor cursor = PepperApplication.sharedDatabase.query(queryBuilder.create());
                if (cursor != null) {
                    final int size = cursor.getCount();
                    if (size > 0) {
                        ArrayList<Long> existing = new ArrayList<>(size);
                        long firstUpdated = 0;
                        long lastUpdated = 0;
                        // Rows arrive newest first, so firstUpdated ends as the newest time,
                        // lastUpdated as the oldest, and timestamp as the smallest positive sync
                        // date not later than now.
                        while (cursor.moveToNext()) {
                            existing.add(cursor.getLong(cursor.getColumnIndex("actions_id")));
                            lastUpdated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
                            if (firstUpdated == 0) {
                                firstUpdated = lastUpdated;
                            }
                            long syncDate = cursor.getLong(cursor.getColumnIndex(lastSyncDateColumn));
                            if (syncDate > 0) {
                                timestamp = Math.min(timestamp, syncDate);
                            }
                        }
                        if (firstUpdated > 0 && lastUpdated > 0) {
                            // Unlike the fetch task, this passes the actual newest and oldest row
                            // times as the window, and the final flag is false.
                            UserActionsPartialSync partialSync = new UserActionsPartialSync(
                                    context,
                                    stringBuilder,
                                    userId,
                                    firstUpdated,
                                    lastUpdated,
                                    timestamp,
                                    existing,
                                    false);
                            chainedTask.tasks.add(partialSync);
                        }
                        // Set even when the partial step was not queued, so the paged step still
                        // receives the stored ids.
                        existingLongs = existing;
                    }
                    // Closed before the chain runs, since the ids were already copied into the
                    // list.
                    cursor.close();
                }
            }
        }

        // Remote
        UserActionsPagedSync pagedSync = new UserActionsPagedSync(
                context,
                stringBuilder,
                userId,
                after,
                latestUpdated,
                existingLongs);
        chainedTask.tasks.add(pagedSync);

        // The caller receives only the single status of this whole chain.
        int status = chainedTask.run();
        arguments.putInt("arg:status", status);
        return arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        after = arguments.getLong("arg:after", 0);
        partialAfter = arguments.getLong("arg:partial_after", 0);
        partialNotAfter = arguments.getLong("arg:partial_not_after", 0);
    }
}
