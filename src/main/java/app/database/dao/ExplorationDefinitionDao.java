/*
 * Stores exploration definitions in a Room table and prunes those that no destination refers to.
 * The insertion adapter upserts whole batches, and count() runs the prune: it deletes unreferenced
 * definitions and returns how many were removed. Each operation runs in its own transaction off
 * the main thread.
 */
package app.database.dao;

import java.util.List;

import app.criteria.model.ExplorationDefinitionEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExplorationDefinitionDao implements BatchInsertDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteOrphansStatement;
    public final EntityInsertionAdapter<ExplorationDefinitionEntity> insertionAdapter;

    public ExplorationDefinitionDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ExplorationDefinitionEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a repeated insert of a row that collides on a unique
                // column overwrite the stored row.
                return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ExplorationDefinitionEntity explorationDefinitionEntity) {
                // The four string fields are bound in column order 1 to 4, each as SQL NULL when
                // null.
                String str = explorationDefinitionEntity.hash;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                String str2 = explorationDefinitionEntity.topDisplayHash;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str2);
                }
                String str3 = explorationDefinitionEntity.criteriaHash;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str3);
                }
                String str4 = explorationDefinitionEntity.section;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str4);
                }
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // SQLite ignores the surrounding whitespace. A definition survives only while some
                // destinations row carries its hash; a row whose own hash is NULL never matches
                // anything, so it is removed too.
                return "\n            DELETE FROM exploration_definition\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM destinations\n                WHERE destinations_exploration_definition_hash = exploration_definition_hash\n            )\n        ";
            }
        };
    }

    @Override
    public void insertAll(List<? extends ExplorationDefinitionEntity> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // The list is written in a single transaction, so either every entity is stored or, on
            // failure, none is.
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int count() {
        this.db.assertNotSuspendingTransaction();
        // Runs the prune, not a read: with definitions A, B and C and destinations referencing
        // only A, rows B and C are deleted and 2 is returned.
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        int executeUpdateDelete;
        try {
            // The count is captured before commit and returned only after the transaction has
            // ended.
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
}
