/*
 * Refreshes the activity feed. It optionally re-checks stored activities in a creation-time window
 * with ActivityPartialSync, then chains an ActivityFeedSync, a MarkNotificationsReadSync and a
 * SetLocaleTask built around a NotificationHelper. The window is used only when after is 0, rows
 * exist and both partial bounds are positive. When the feed sync reports more data, the chain is
 * cleared and reused for a BadgeSync; a badge status other than 1 or 2 removes the stored
 * "last_date_sync_badges" preference. Only the first run's status is returned under "arg:status".
 */
package app.sync.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.bumptech.glide.Glide;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

import app.preferences.BadgeStore;
import app.helpers.CommonHelpers;
import app.ixdetix.BitmapLoader;
import app.ixdetix.EmptyHolder;
import app.ixdetix.BririniaUtils;
import app.ixdetix.NotificationHelper;
import app.ixdetix.NotificationSoundHelper;
import app.ixdetix.ContentUris;
import app.startup.task.SetLocaleTask;
import app.sync.action.ActivityFeedSync;
import app.sync.action.ActivityPartialSync;
import app.sync.action.BadgeSync;
import app.sync.action.MarkNotificationsReadSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class ActivitiesSyncTask extends Loader {
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    public long after = 0;

    public ActivitiesSyncTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        Bundle arguments = this.bundle;
        ChainedTask chainedTask = new ChainedTask(context, arguments);

        // Used only after a BadgeSync run, to drop the "last_date_sync_badges" entry.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        // Holds the newest activities_created value rather than an id. It stays 0 when after is
        // non-zero or no activities are stored.
        long latestId = 0;
        StringBuilder stringBuilder = new StringBuilder();
        if (after == 0) {
            // Get newest existing
            stringBuilder.setLength(0);
            stringBuilder.append("activities_created");
            stringBuilder.append(" DESC");
            String latestOrderBy = stringBuilder.toString();
            String latestTable = CommonHelpers.resolveFileName(ContentUris.activitiesUri);
            // No selection is set, so the newest stored activity of any user is taken.
            SupportSQLiteQueryBuilder latestQueryBuilder = SupportSQLiteQueryBuilder.builder(latestTable);
            latestQueryBuilder.columns(new String[]{"activities_created"});
            latestQueryBuilder.orderBy(latestOrderBy);
            latestQueryBuilder.limit(String.valueOf(1));
            Cursor latestCursor = PepperApplication.sharedDatabase.query(latestQueryBuilder.create());
            if (latestCursor != null) {
                if (latestCursor.moveToNext()) {
                    latestId = latestCursor.getLong(latestCursor.getColumnIndex("activities_created"));
                }
                latestCursor.close();
            }
        }

        // Partial sync
        ArrayList<Long> existingLongs = null;
        if (partialAfter > 0 && partialNotAfter > 0) {
            // Besides both partial bounds, this requires that after was 0 and at least one
            // activity is stored.
            if (latestId > 0) {
                long timestamp = System.currentTimeMillis();
                String[] projection = {
                        "activities_id",
                        "activities_created",
                        "activities_sync_date"
                };
                // Builds "activities_created <= ? AND activities_created >= ?", with partialAfter
                // as the upper bound and partialNotAfter as the lower bound.
                stringBuilder.setLength(0);
                stringBuilder.append("activities_created");
                stringBuilder.append(" <= ? AND ");
                stringBuilder.append("activities_created");
                stringBuilder.append(" >= ?");
                String selection = stringBuilder.toString();
                String[] selectionArgs = {
                        String.valueOf(partialAfter),
                        String.valueOf(partialNotAfter)
                };
                String lastSyncDateColumn = "activities_sync_date";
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
                        // Rows arrive newest first, with id as tie-breaker. firstCreated ends as
                        // the newest time, lastCreated as the oldest, and timestamp as the
                        // earliest positive sync date or now.
                        while (cursor.moveToNext()) {
                            existing.add(cursor.getLong(cursor.getColumnIndex("activities_id")));
                            lastCreated = cursor.getLong(cursor.getColumnIndex("activities_created"));
                            if (firstCreated == 0) {
                                firstCreated = lastCreated;
                            }
                            long syncDate = cursor.getLong(cursor.getColumnIndex(lastSyncDateColumn));
                            if (syncDate > 0) {
                                timestamp = Math.min(timestamp, syncDate);
                            }
                        }
                        if (firstCreated > 0 && lastCreated > 0) {
                            // The window passed is the real newest and oldest row times, and both
                            // flags are false here.
                            ActivityPartialSync partialSync = new ActivityPartialSync(
                                    context,
                                    stringBuilder,
                                    firstCreated,
                                    lastCreated,
                                    timestamp,
                                    existing,
                                    false,
                                    false);
                            chainedTask.tasks.add(partialSync);
                        }
                        // Kept even when no partial step was queued, so the feed sync still
                        // receives the stored ids.
                        existingLongs = existing;
                    }
                    cursor.close();
                }
            }
        }

        // Remote
        ActivityFeedSync activityFeedSync = new ActivityFeedSync(context, null, after, latestId, existingLongs, false, null);
        // Assembles the helper's collaborators: DAOs from the shared database, a Glide-backed
        // bitmap loader inside the sound helper, and the badge store.
        NotificationHelper notificationHelper = new NotificationHelper(
                NotificationManagerCompat.from(context),
                PepperApplication.sharedDatabase.notificationDao(),
                new NotificationSoundHelper(
                        new BitmapLoader(
                                Glide.with(context))),
                new BririniaUtils(),
                new EmptyHolder(),
                new BadgeStore(context),
                PepperApplication.sharedDatabase.destinationDao()
        );
        SetLocaleTask setLocaleTask = new SetLocaleTask(notificationHelper, "community");
        MarkNotificationsReadSync markNotificationsReadSync = new MarkNotificationsReadSync(context, null);

        // Queued in this order: feed sync, marking notifications read, then the locale task, all
        // after any partial step queued above.
        chainedTask.tasks.add(activityFeedSync);
        chainedTask.tasks.add(markNotificationsReadSync);
        chainedTask.tasks.add(setLocaleTask);

        // hasMore is read from the feed sync object once this run has finished.
        int status = chainedTask.run();        // feed fetch
        if (activityFeedSync.hasMore) {
            BadgeSync badgeSync = new BadgeSync(context, null, true, false, null);
            // Clearing removes the steps that already ran, so only the badge sync executes on the
            // second run.
            chainedTask.tasks.clear();
            chainedTask.tasks.add(badgeSync);
            final int badgeSyncStatus = chainedTask.run();
            // Statuses 1 and 2 leave the preference in place, and any other value removes the key.
            if (badgeSyncStatus != 2 && badgeSyncStatus != 1) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("last_date_sync_badges");
                editor.apply();
            }
        }

        // The badge run's status is dropped, so callers see only the first run's status.
        arguments.putInt("arg:status", status);
        return arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        after = arguments.getLong("arg:after", 0);
        partialAfter = arguments.getLong("arg:partial_after", 0);
        partialNotAfter = arguments.getLong("arg:partial_not_after", 0);
    }
}
