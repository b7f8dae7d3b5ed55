package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The start-up clean-up's DAOs (AppProviders.cleanOldRecords): each runs its one DELETE of the rows that nothing
 * refers to any more, given by PepperDatabase_Impl's getter, and returns how many went.
 */
public final class OrphanCleanupDaoImpl implements CriteriaThreadListCleanupDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public OrphanCleanupDaoImpl(final RoomDatabase __db, final String deleteOrphans) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return deleteOrphans;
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
