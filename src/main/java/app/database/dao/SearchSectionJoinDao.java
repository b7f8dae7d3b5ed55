/*
 * Deletes rows from the search section and section items join table, either for one criteria hash
 * or for every row synced before a cutoff. Each method acquires its shared statement, runs it in
 * its own transaction off the main thread, and then releases the statement.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchSectionJoinDao implements ExpiryDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteBeforeSyncDateStatement;
    public final SharedSQLiteStatement deleteByCriteriaHashStatement;

    public SearchSectionJoinDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.deleteByCriteriaHashStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_criteria_hash = ?\n        ";
            }
        };
        this.deleteBeforeSyncDateStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_sync_date < ?\n        ";
            }
        };
    }

    @Override
    public void removeByKey(String str) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByCriteriaHashStatement.acquire();
        // Null binds SQL NULL, and a comparison with NULL never holds, so removeByKey(null)
        // deletes nothing.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.db.endTransaction();
            this.deleteByCriteriaHashStatement.release(acquire);
            throw th;
        }
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteByCriteriaHashStatement;
        // unlock the shared statement if it is the cached one
        sharedSQLiteStatement.release(acquire);
    }

    @Override
    public int countExpiredSince(long j) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteBeforeSyncDateStatement.acquire();
        // This deletes rows whose sync date is strictly below j: with j = 1000, a row at 999 is
        // removed and a row at 1000 is kept. The return value is the number of rows removed.
        acquire.bindLong(1, j);
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            // The count is returned from inside try, but the finally still runs: it ends the
            // transaction, which commits because it was marked successful, and then releases the
            // statement.
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            SharedSQLiteStatement sharedSQLiteStatement = this.deleteBeforeSyncDateStatement;
            // unlock the shared statement if it is the cached one
            sharedSQLiteStatement.release(acquire);
        }
    }
}
