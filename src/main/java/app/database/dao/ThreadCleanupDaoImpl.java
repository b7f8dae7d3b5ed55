package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreadCleanupDaoImpl implements ThreadCleanupDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public ThreadCleanupDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A thread stays while a list shows it (the legacy thread lists and pinned threads, the
                // criteria lists, pinned and sponsored rows), a thread page suggests it, or an activity
                // or a user action of the feeds refers to it; the lists and feeds are trimmed first.
                return "DELETE FROM threads WHERE NOT EXISTS ( SELECT 1 FROM thread_lists WHERE thread_lists_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM pinned_threads WHERE pinned_threads_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM criteria_thread_list WHERE criteria_thread_list_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM criteria_pinned_thread WHERE criteria_pinned_thread_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM criteria_sponsored_thread WHERE criteria_sponsored_thread_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM thread_suggestions WHERE thread_suggestions_display_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM activities WHERE activities_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM actions WHERE actions_thread_id = threads_id)";
            }
        };
    }

    @Override
    public int count() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrphans.release(_stmt);
        }
    }
}
