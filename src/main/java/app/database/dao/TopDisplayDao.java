/*
 * Writes top display rows and removes those that no exploration definition points at. An
 * insert-or-replace adapter binds the four String fields, using NULL where a field is null, and a
 * shared delete statement clears unreferenced rows. Each runs in its own transaction off the main
 * thread.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.criteria.model.TopDisplayEntity;

/**
 * Implementation of [MessageBatchDao] for top displays.
 */
public final class TopDisplayDao implements MessageBatchDao {
    public final SharedSQLiteStatement deleteOrphanStatement;
    public final EntityInsertionAdapter<TopDisplayEntity> insertionAdapter;
    public final RoomDatabase database;

    public TopDisplayDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter<TopDisplayEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // A row with a clashing key is replaced. The four placeholders take hash, title,
                // imageUrl and template in this order.
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, TopDisplayEntity topDisplayEntity) {
                String value = topDisplayEntity.hash;
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                value = topDisplayEntity.title;
                if (value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value);
                }
                value = topDisplayEntity.imageUrl;
                if (value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value);
                }
                value = topDisplayEntity.template;
                if (value == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value);
                }
            }
        };
        deleteOrphanStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes each top display whose hash no exploration_definition row references, so
                // rows inserted before their definition exists are deleted if this runs in
                // between.
                return "\n            DELETE FROM top_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_top_display_hash = top_display_hash\n            )\n        ";
            }
        };
    }

    @Override
    public int count() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphanStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        int deletedRows;
        try {
            // Returns how many rows were deleted. On failure the transaction ends unmarked, so
            // nothing is deleted, and the throwable is rethrown after release.
            deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteOrphanStatement.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        // Frees the shared statement for reuse
        this.deleteOrphanStatement.release(statement);
        return deletedRows;
    }

    @Override
    public void insertAll(List<? extends TopDisplayEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        // All elements are inserted in one transaction, so a failing element leaves none of this
        // call's rows stored.
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
