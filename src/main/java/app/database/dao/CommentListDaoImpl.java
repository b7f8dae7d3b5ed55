/*
 * Data access for the comment_lists table, which links a comment id to a list id and a thread id.
 * Rows are written in batches through an insert-or-replace adapter. They are removed by comment
 * id, by comment and list, by list plus a set of comment ids, by thread and list, or when their
 * thread is gone from threads. Every write runs in its own transaction that commits only after
 * setTransactionSuccessful, so a failing statement is rolled back by endTransaction.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

import app.criteria.model.ListItem;

public final class CommentListDaoImpl implements ConversationDao {
    /**
     * Shared by every adapter and statement below; each method begins and ends its transaction on
     * it.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ListItem> commentListInsertionAdapter;

    public final SharedSQLiteStatement deleteByCommentIdStatement;

    public final SharedSQLiteStatement deleteByListIdStatement;

    public final SharedSQLiteStatement deleteOrphansStatement;

    public CommentListDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds each ListItem to the three columns in order; a null listId is stored as SQL NULL,
        // while the two ids are always bound as longs.
        this.commentListInsertionAdapter = new EntityInsertionAdapter<ListItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `comment_lists` (`comment_lists_comment_id`,`comment_lists_list_id`,`comment_lists_thread_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ListItem entity) {
                statement.bindLong(1, entity.commentId);
                if (entity.listId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.listId);
                }
                statement.bindLong(3, entity.threadId);
            }
        };
        this.deleteByCommentIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_lists WHERE comment_lists_comment_id = ?";
            }
        };
        // The SQL matches both comment id and list id, so it removes only rows pairing that one
        // comment with that one list.
        this.deleteByListIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_lists WHERE comment_lists_comment_id = ? AND comment_lists_list_id = ?";
            }
        };
        // Deletes link rows whose thread id matches no threads_id row; rows whose thread still
        // exists are untouched.
        this.deleteOrphansStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_lists WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = comment_lists_thread_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<ListItem> items) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // runs before beginTransaction, so nothing is opened when it throws.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All items go in one transaction, so a failure on any item rolls back the whole
            // batch.
            this.commentListInsertionAdapter.insert(items);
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
            // Returns the number of rows deleted, as reported by executeUpdateDelete.
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // Release follows endTransaction in the finally block, so the shared statement is
            // returned for reuse even when the delete throws.
            this.deleteOrphansStatement.release(acquire);
        }
    }

    @Override
    public void deleteByCommentAndListId(long commentId, String listId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByListIdStatement.acquire();
        acquire.bindLong(1, commentId);
        // With a null listId the condition becomes list_id = NULL, which in SQL matches no row, so
        // nothing is deleted.
        if (listId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, listId);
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
    public void deleteByListIdAndCommentIds(String listId, List<Long> commentIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder acquire = new StringBuilder();
        acquire.append("DELETE FROM comment_lists WHERE comment_lists_list_id = ");
        acquire.append("?");
        acquire.append(" AND comment_lists_comment_id IN (");
        // One placeholder per id: for listId "a" and ids [5, 7] the SQL ends in IN (?,?), with "a"
        // bound at 1, 5 at 2 and 7 at 3.
        StringUtil.appendPlaceholders(acquire, commentIds.size());
        acquire.append(")");
        // Compiled fresh on each call because the placeholder count depends on the list size, so
        // this statement is neither shared nor released.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(acquire.toString());
        if (listId == null) {
            compileStatement.bindNull(1);
        } else {
            compileStatement.bindString(1, listId);
        }
        // Ids start at index 2 because index 1 holds the list id; a null element binds NULL and
        // matches no row.
        int i = 2;
        for (Long next : commentIds) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the rows of one list of one thread.
     */
    @Override
    public void deleteByThreadAndListId(long threadId, String listId) {
        this.database.assertNotSuspendingTransaction();
        // Compiled per call rather than kept as a shared statement; binding order is thread id,
        // then list id.
        SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM comment_lists WHERE comment_lists_thread_id = ? AND comment_lists_list_id = ?");
        statement.bindLong(1, threadId);
        if (listId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, listId);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByCommentId(long commentId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByCommentIdStatement.acquire();
        acquire.bindLong(1, commentId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByCommentIdStatement.release(acquire);
        }
    }
}
