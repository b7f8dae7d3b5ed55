/*
 * Runs one background load of the inbox list as a ChainedTask whose syncs share a single
 * StringBuilder. The stored rows in the requested order range are read first; if any are found, a
 * partial sync over their exact order bounds is queued, and their ids also go to the list sync
 * that follows. The status of the chain is written into the argument bundle, which is also the
 * return value.
 */
package app.sync.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

import app.sync.action.ConversationListSync;
import app.sync.action.ConversationPartialSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Syncs the inbox conversation list: an optional partial re-check of the stored rows whose order
 * lies between arg:partial_not_after and arg:partial_after, then one page of conversations from
 * the server, after arg:after when it is set (the footer's request for more).
 */
public class ConversationsLatestLoader extends Loader {
    /**
     * All three values stay 0 unless readArguments sets them, and a 0 in either partial bound
     * skips the partial step.
     */
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    public long after = 0;

    public ConversationsLatestLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        Bundle arguments = this.bundle;
        ChainedTask chainedTask = new ChainedTask(context, arguments);
        StringBuilder stringBuilder = new StringBuilder();

        // Partial sync of the rows the list shows first
        ArrayList<Long> existingIds = null;
        if (partialAfter > 0 && partialNotAfter > 0) {
            long timestamp = System.currentTimeMillis();
            // The bounds are inclusive and the rows come out highest first. For example, bounds
            // 500 and 300 with rows ordered 480, 410 and 320 give firstOrder 480 and lastOrder
            // 320.
            Cursor cursor = PepperApplication.sharedDatabase.query(SupportSQLiteQueryBuilder
                    .builder("conversations INNER JOIN conversation_lists ON conversations_id = conversation_lists_conversation_id")
                    .columns(new String[] {"conversations_id", "conversation_lists_order", "conversations_sync_date"})
                    .selection("conversation_lists_list_id = ? AND conversation_lists_order <= ? AND conversation_lists_order >= ?",
                            new Object[] {"inboxConversations", partialAfter, partialNotAfter})
                    .orderBy("conversation_lists_order DESC")
                    .create());
            if (cursor != null) {
                ArrayList<Long> existing = new ArrayList<>(cursor.getCount());
                long firstOrder = 0;
                long lastOrder = 0;
                while (cursor.moveToNext()) {
                    existing.add(cursor.getLong(0));
                    lastOrder = cursor.getLong(1);
                    if (firstOrder == 0) {
                        firstOrder = lastOrder;
                    }
                    // The timestamp ends as the oldest nonzero sync date among the rows, or the
                    // current time if none has one.
                    long syncDate = cursor.getLong(2);
                    if (syncDate > 0) {
                        timestamp = Math.min(timestamp, syncDate);
                    }
                }
                cursor.close();
                // Both orders are nonzero only if at least one row was read.
                if (firstOrder > 0 && lastOrder > 0) {
                    chainedTask.tasks.add(new ConversationPartialSync(context, stringBuilder, "inboxConversations",
                            firstOrder, lastOrder, timestamp, existing, false, false));
                    existingIds = existing;
                }
            }
        }

        // Remote
        chainedTask.tasks.add(new ConversationListSync(context, null, stringBuilder, "inboxConversations",
                after, 0L, existingIds, false));
        int status = chainedTask.run();
        arguments.putInt("arg:status", status);
        return arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // A missing partial key reads as 0, which disables the partial step.
        after = arguments.getLong("arg:after", 0);
        partialAfter = arguments.getLong("arg:partial_after", 0);
        partialNotAfter = arguments.getLong("arg:partial_not_after", 0);
    }
}
