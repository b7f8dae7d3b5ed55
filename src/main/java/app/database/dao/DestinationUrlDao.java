/*
 * Stores hash, sync date and URL triples in the destination_urls table, and deletes them either
 * all at once or from a given sync date onward. Inserts go through one replace-on-conflict
 * adapter, for a collection or for a single entity. The deletes use shared statements that are
 * acquired, bound, run in a transaction and released on every exit path. Every method must run off
 * the main thread.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.DestinationUrlEntity;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DestinationUrlDao implements EntryDao {
    public final SharedSQLiteStatement deleteAllStatement;
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DestinationUrlEntity> insertAdapter;

    public final SharedSQLiteStatement deleteBeforeStatement;

    public DestinationUrlDao(RoomDatabase database) {
        this.database = database;
        // Binds hash, syncDate and url at positions 1 to 3; null text becomes SQL NULL, and a
        // conflicting row is replaced rather than rejected.
        this.insertAdapter = new EntityInsertionAdapter<DestinationUrlEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DestinationUrlEntity entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                statement.bindLong(2, entity.syncDate);
                if (entity.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.url);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM destination_urls";
            }
        };
        new AtomicBoolean(false);
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches sync dates at or after the bound value: with 100 bound, rows synced at
                // 100 and 150 are deleted and a row at 99 stays.
                return "DELETE FROM destination_urls WHERE destination_urls_sync_date>= ?";
            }
        };
    }

    @Override
    public void insertAll(Collection<DestinationUrlEntity> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteSyncedSince(long syncDate) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteBeforeStatement.acquire();
        acquire.bindLong(1, syncDate);

        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // The count is returned from inside try, but finally still ends the transaction before
            // the caller gets the value. The transaction commits because it was marked successful,
            // and the statement is released.
            int nbDeleted = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return nbDeleted;
        } finally {
            this.database.endTransaction();
            // Free the cached statement for reuse.
            SharedSQLiteStatement statement = this.deleteBeforeStatement;
            statement.release(acquire);
        }
    }

    @Override
    public void insert(DestinationUrlEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // A single entity still gets a transaction of its own, just like a collection.
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();

        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();

        this.database.assertNotMainThread();
        this.database.beginTransaction();

        int nbDeleted;
        try {
            // Returns how many rows were deleted; on an exception the catch path rolls back and
            // releases the statement before rethrowing.
            nbDeleted = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
            throw th;
        }

        this.database.endTransaction();
        SharedSQLiteStatement statement = this.deleteAllStatement;
        statement.release(acquire);

        return nbDeleted;
    }
}
