/*
 * Maintains the event_statistics table on a Room database: bulk upserts of per-event counters,
 * deleting the row for one id, and sweeping rows whose id matches no row in events. Each write
 * runs in its own transaction, using either the insertion adapter or one of the two shared
 * statements prepared in the constructor.
 */
package app.database.dao;

import app.criteria.model.EventStatistics;

import java.util.Collection;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventStatisticsDao implements CollectionDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<EventStatistics> insertionAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteOrphansStatement;

    public EventStatisticsDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<EventStatistics>(roomDatabase) {
            @Override
            public String createQuery() {
                // A row that collides on a unique column is replaced, so upserting statistics
                // again refreshes the stored counters.
                return "INSERT OR REPLACE INTO `event_statistics` (`event_statistics_id`,`event_statistics_active_thread_count`,`event_statistics_merchant_count`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, EventStatistics eventStatistics) {
                // All three values are bound as longs, so no null handling is needed.
                supportSQLiteStatement.bindLong(1, eventStatistics.id);
                supportSQLiteStatement.bindLong(2, eventStatistics.activeThreadCount);
                supportSQLiteStatement.bindLong(3, eventStatistics.merchantCount);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM event_statistics WHERE event_statistics_id = ?";
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Orphan sweep: with events holding ids 1 and 2 and statistics rows 1, 2 and 3,
                // only row 3 is removed.
                return "DELETE FROM event_statistics WHERE NOT EXISTS ( SELECT 1 FROM events WHERE events_id = event_statistics_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<EventStatistics> collection) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // One transaction covers the batch, so a failure part way through rolls back every row
            // of it.
            this.insertionAdapter.insert(collection);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteOrphaned() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        int executeUpdateDelete;
        try {
            // The deleted-row count is kept so it can be returned after the commit; in the sweep
            // example above it is 1.
            executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.db.endTransaction();
            this.deleteOrphansStatement.release(acquire);
            throw th;
        }
        this.db.endTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteOrphansStatement;
        // unlock the shared statement if it is the cached one
        sharedSQLiteStatement.release(acquire);
        return executeUpdateDelete;
    }

    @Override
    public void deleteById(long j) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // Binds the id to the single placeholder; an id with no row deletes nothing and raises no
        // error.
        acquire.bindLong(1, j);
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // This finally ends the transaction and releases the statement on success and on
            // failure, with the same effect as the catch-and-rethrow form in deleteOrphaned.
            this.db.endTransaction();
            SharedSQLiteStatement sharedSQLiteStatement = this.deleteByIdStatement;
            // unlock the shared statement if it is the cached one
            sharedSQLiteStatement.release(acquire);
        }
    }
}
