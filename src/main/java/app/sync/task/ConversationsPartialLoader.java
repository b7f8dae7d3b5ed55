/*
 * Re-syncs the stored inbox conversations whose list order lies in a range, without fetching
 * anything else. It queries the rows with order from notAfter up to after, highest order first,
 * and collects their ids, the lowest order seen and the earliest known sync date. It then runs one
 * ConversationPartialSync through a ChainedTask. The two bounds are set by readArguments, which
 * Loader calls before each run, and the status is returned in the bundle under arg:status.
 */
package app.sync.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

import app.sync.action.ConversationPartialSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Re-checks the stored inbox conversations whose order lies between arg:not_after and arg:after
 * (the rows scrolled past) with one partial sync. Nothing else is fetched.
 */
public class ConversationsPartialLoader extends Loader {
    /**
     * Upper inclusive bound of conversation_lists_order (order <= after); notAfter below is the
     * lower inclusive bound (order >= notAfter), so after below notAfter matches no row.
     */
    public long after = 0;
    public long notAfter = 0;

    public ConversationsPartialLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        // Stays 2 when no stored row lies in the range.
        int status = 2;
        // Starts at now and drops to the earliest positive sync date: rows synced at 1000 and 700
        // plus one at 0 give 700; rows without a sync date leave it at now.
        long timestamp = System.currentTimeMillis();
        Cursor cursor = PepperApplication.sharedDatabase.query(SupportSQLiteQueryBuilder
                .builder("conversations INNER JOIN conversation_lists ON conversations_id = conversation_lists_conversation_id")
                .columns(new String[] {"conversations_id", "conversation_lists_order", "conversations_sync_date"})
                .selection("conversation_lists_list_id = ? AND conversation_lists_order <= ? AND conversation_lists_order >= ?",
                        new Object[] {"inboxConversations", after, notAfter})
                .orderBy("conversation_lists_order DESC")
                .create());
        if (cursor != null) {
            ArrayList<Long> existing = new ArrayList<>(cursor.getCount());
            long lastOrder = 0;
            while (cursor.moveToNext()) {
                existing.add(cursor.getLong(0));
                // Rows come highest order first, so after the loop this is the lowest order in
                // range: orders 50, 40, 30 leave 30.
                lastOrder = cursor.getLong(1);
                long syncDate = cursor.getLong(2);
                if (syncDate > 0) {
                    timestamp = Math.min(timestamp, syncDate);
                }
            }
            cursor.close();
            // A lowest order of 0 also skips the sync, so the status stays 2 even when rows were
            // found.
            if (!existing.isEmpty() && lastOrder > 0) {
                ChainedTask chainedTask = new ChainedTask(context, this.bundle);
                // The sync covers from after down to the lowest stored order, not down to
                // notAfter.
                chainedTask.tasks.add(new ConversationPartialSync(context, new StringBuilder(), "inboxConversations",
                        after, lastOrder, timestamp, existing, false, false));
                status = chainedTask.run();
            }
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
