/*
 * Computes the zero-based position of one comment inside a thread's comment list by counting the
 * comments posted no later than it in the local database. If the comment is not found, it runs a
 * CommentsSync for that comment and repeats the lookup by calling loadInBackground again. canFetch
 * is cleared before the sync, so a second miss gives status 2 and the recursion ends. Results go
 * into the shared argument bundle under "arg:status", plus "arg:position" when the comment is
 * found.
 */
package f.a.g.a.h.a.groups;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;

import app.threads.ThreadListHelpers;
import app.sync.action.CommentsSync;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;
import app.account.prefs.AppPreferences;
import app.helpers.CommonHelpers;

public class CommentPositionTask extends Loader {
    public long commentId = -1;

    public long threadId = -1;

    public boolean canFetch = true;

    public long commentListId = -1;

    public String tableName;

    public CommentPositionTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void readArguments(Bundle bundle) {
        commentId = this.bundle.getLong("arg:comment_id", -1);
        threadId = this.bundle.getLong("arg:thread_id", -1);
        commentListId = bundle.getLong("arg:comment_list", -1);
        // tableName derives from commentListId. It is used both to build the query URI and as the
        // first bound argument of the subquery.
        tableName = ThreadListHelpers.buildListKey(new StringBuilder(), commentListId);
    }

    @Override
    public Bundle loadInBackground() {
        Uri uri = ThreadListHelpers.listThreadUri(tableName, threadId);
        // Example: if the target and two older comments match the selection, COUNT(*) is 3 and the
        // position is 2. Comments with the same posted value as the target also count, so the
        // target is placed after its ties.
        String[] projection = { "COUNT(*) - 1 AS position" };
        String[] selectionArgs = {
                tableName, String.valueOf(threadId), String.valueOf(commentId)
        };
        Cursor cursor;
        {
            String query = CommonHelpers.resolveFileName(uri);
            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(query);
            queryBuilder.columns(projection);
            // When no comment matches the subquery, it yields NULL and no row satisfies the
            // comparison. COUNT(*) is then 0, the position becomes -1, and the fetch branch below
            // runs.
            queryBuilder.selection("comments_posted <= (SELECT comments_posted FROM comment_lists INNER JOIN comments ON comments_id = comment_lists_comment_id WHERE comment_lists_list_id = ? AND comments_thread_id = ? AND comments_id = ?)", selectionArgs);

            cursor = PepperApplication.sharedDatabase.query(queryBuilder.create(), null);
        }
        // A null cursor ends the lookup with status 0 and no fetch.
        if (cursor == null) {
            bundle.putInt("arg:status", 0);
        } else {
            int position;
            if (cursor.moveToFirst()) {
                position = cursor.getInt(0);
            } else {
                position = -1;
            }
            if (position <= -1) {
                if (canFetch) {
                    // Fetch the comments once, then look the position up again.
                    canFetch = false;
                    Context context = this.context;
                    long threadId = this.threadId;
                    long commentListId = this.commentListId;
                    long commentId = this.commentId;
                    int status;
                    {
                        AppPreferences preferences = new AppPreferences(context);
                        CommentsSync commentsSync = new CommentsSync(
                                context, preferences,
                                commentListId, threadId, 1, 0L, 0L,
                                commentId, 0L, 0L, 0L);
                        ChainedTask chainedTask = new ChainedTask(context, this.bundle);
                        chainedTask.tasks.add(commentsSync);
                        status = chainedTask.run();
                    }
                    // The flag is written whether or not the sync succeeded.
                    this.bundle.putBoolean("arg:get_comments_executed", true);
                    if (status != 1) {
                        bundle.putInt("arg:status", status);
                    } else {
                        // The recursive call writes into the same bundle. Because canFetch is now
                        // false, a second miss ends with status 2 instead of another sync.
                        loadInBackground();
                    }
                } else {
                    bundle.putInt("arg:status", 2);
                }
            } else {
                bundle.putInt("arg:status", 1);
                bundle.putInt("arg:position", position);
            }
            // The outer cursor is closed only after any recursive lookup has finished.
            cursor.close();
        }
        return this.bundle;
    }
}
