/*
 * Data access for keyword_lists, which records an ordered set of keyword hashes per list id.
 * Entries are written in one insert-or-replace batch. They are removed all at once, by list id, or
 * as orphans whose list id names a thread that no longer exists. Each operation runs in its own
 * transaction on the shared database, and each delete returns the affected row count.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.criteria.model.KeywordStatus;

public final class KeywordListDaoImpl implements CommentDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<KeywordStatus> keywordListInsertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByListIdStatement;

    public final SharedSQLiteStatement deleteOrphansStatement;

    public KeywordListDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds list id, keyword hash and order in column order; null strings become SQL NULL, and
        // the order is always bound as a long.
        this.keywordListInsertionAdapter = new EntityInsertionAdapter<KeywordStatus>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `keyword_lists` (`keyword_lists_list_id`,`keyword_lists_keyword_hash`,`keyword_lists_order`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KeywordStatus entity) {
                if (entity.listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.listId);
                }
                if (entity.keywordHash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.keywordHash);
                }
                statement.bindLong(3, entity.order);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM keyword_lists";
            }
        };
        this.deleteByListIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM keyword_lists WHERE keyword_lists_list_id = ?";
            }
        };
        // Only list ids that begin with the text threadId are considered, and such an id survives
        // only if some thread id appended to threadId equals it. For example, threadId42 is kept
        // while a threads_id of 42 exists and is deleted otherwise; ids without the prefix are
        // never removed here.
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM keyword_lists WHERE keyword_lists_list_id LIKE 'threadId%' AND NOT EXISTS ( SELECT 1 FROM threads WHERE 'threadId'||threads_id = keyword_lists_list_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<KeywordStatus> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole collection goes in one transaction, so any failing row rolls back the
            // batch.
            this.keywordListInsertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            // Returns how many rows the orphan sweep removed.
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteOrphansStatement.release(acquire);
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Clears every list at once; the result is the number of rows removed, or zero on an
            // empty table.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public int deleteByListId(String listId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByListIdStatement.acquire();
        // A null listId compares as = NULL, which matches nothing, so the call deletes no rows and
        // returns zero.
        if (listId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, listId);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByListIdStatement.release(acquire);
        }
    }
}
