package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CriteriaThreadListCleanupDaoImpl implements CriteriaThreadListCleanupDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public CriteriaThreadListCleanupDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The whole list of each criteria hash that has no row in criteria_thread_list_order
                // goes; the threads themselves are cleaned after it.
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash IN (\n            SELECT criteria_thread_list_criteria_hash\n            FROM criteria_thread_list\n            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_thread_list_criteria_hash\n            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n        ";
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
