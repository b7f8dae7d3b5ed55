/*
 * Data access for user_lists, which places user ids in order inside a list id, optionally under a
 * query string. Rows enter through an insert-or-replace adapter, one at a time or as a batch. They
 * leave by list id, by list id plus query, by list id plus user id, by either of two list ids, or
 * as orphans whose user id has no users row. Each delete acquires its shared statement, runs it
 * inside its own transaction on the shared database, and releases it in a finally block.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.criteria.model.PageInfo;

public final class UserListDaoImpl implements UserListDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<PageInfo> userListInsertionAdapter;

    public final SharedSQLiteStatement deleteByListIdStatement;

    public final SharedSQLiteStatement deleteByListIdAndQueryStatement;

    public final SharedSQLiteStatement deleteByListIdAndUserIdStatement;

    public final SharedSQLiteStatement deleteByListIdsStatement;

    public final SharedSQLiteStatement deleteOrphansStatement;

    public UserListDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.userListInsertionAdapter = new EntityInsertionAdapter<PageInfo>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_lists` (`user_lists_list_id`,`user_lists_user_id`,`user_lists_order`,`user_lists_query`) VALUES (?,?,?,?)";
            }

            // Binds list id, user id, order and query to the four columns in that order; a null
            // list id or query becomes SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement statement, PageInfo entity) {
                if (entity.listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.listId);
                }
                statement.bindLong(2, entity.userId);
                statement.bindLong(3, entity.order);
                if (entity.query == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.query);
                }
            }
        };
        this.deleteByListIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_list_id = ?";
            }
        };
        this.deleteByListIdAndQueryStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_query = ?";
            }
        };
        this.deleteByListIdAndUserIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_user_id = ?";
            }
        };
        // Matches rows that belong to either of two list ids, so one call can clear two lists
        // together.
        this.deleteByListIdsStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_list_id = ? OR user_lists_list_id = ?";
            }
        };
        // Removes list entries whose user id matches no users_id row and leaves entries of
        // existing users untouched.
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_lists_user_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<PageInfo> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The batch shares one transaction, so if any row fails, none of them are kept.
            this.userListInsertionAdapter.insert(items);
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
            // Returns how many orphan rows were removed.
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteOrphansStatement.release(acquire);
        }
    }

    @Override
    public int deleteByListIds(String listId2, String query) {
        this.database.assertNotSuspendingTransaction();
        // The query argument is bound to the second list-id placeholder, so for ("a", "b") the
        // rows of list a and of list b are deleted and their combined count is returned.
        SupportSQLiteStatement acquire = this.deleteByListIdsStatement.acquire();
        if (listId2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, listId2);
        }
        // A null for either argument only disables that branch of the OR, since = NULL matches no
        // row; if both are null, nothing is deleted.
        if (query == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, query);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByListIdsStatement.release(acquire);
        }
    }

    @Override
    public void deleteByListIdAndQuery(String listId2, String query) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByListIdAndQueryStatement.acquire();
        if (listId2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, listId2);
        }
        // Both list id and query must match; a null query never equals a stored NULL under SQL =,
        // so rows without a query are not removed this way.
        if (query == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, query);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByListIdAndQueryStatement.release(acquire);
        }
    }

    @Override
    public void deleteByListIdOnly(String listId2) {
        this.database.assertNotSuspendingTransaction();
        // Clears the whole list, whatever the query or user.
        SupportSQLiteStatement acquire = this.deleteByListIdStatement.acquire();
        if (listId2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, listId2);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByListIdStatement.release(acquire);
        }
    }

    @Override
    public void insert(PageInfo entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Single-row variant of insertAll using the same adapter, so a conflicting row is
            // replaced rather than raising an error.
            this.userListInsertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByListIdAndUserId(String listId2, long userId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByListIdAndUserIdStatement.acquire();
        if (listId2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, listId2);
        }
        // The user id is a primitive long and is always bound; only the list id can be NULL, in
        // which case nothing matches.
        acquire.bindLong(2, userId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally after endTransaction, so the shared statement is returned even
            // when the delete throws.
            this.deleteByListIdAndUserIdStatement.release(acquire);
        }
    }
}
