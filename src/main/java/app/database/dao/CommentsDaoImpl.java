/*
 * Stores, reads and deletes rows of the comments table in a Room database for the CommentsDao
 * contract. The constructor builds one insertion adapter and five reusable statements on the same
 * database. Each write method then asserts it is off the main thread, runs its statement inside
 * its own transaction, and hands the shared statement back when done. Booleans are written as 1
 * and 0 and read back as nonzero tests, so a row written by insertAll and read by getById keeps
 * the same flags. The methods that take id lists compile a fresh statement on each call because
 * their placeholder count changes with the list.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.CommentEntity;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CommentsDaoImpl implements CommentsDao {
    /**
     * Database that the adapter and every statement are bound to; it also supplies the transaction
     * and thread checks each method runs.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole CommentEntity rows with INSERT OR REPLACE, so a row that collides on a key or
     * unique constraint replaces the stored row instead of failing.
     */
    public final EntityInsertionAdapter<CommentEntity> __insertionAdapter;

    /**
     * Shared statement for deleteById; acquire returns the cached compiled statement when it is
     * free, so the SQL is compiled once and reused.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByStatus;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByCommentId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

    /**
     * Sets the three flags on every row, because the UPDATE has no WHERE clause.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateEditable;

    public CommentsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<CommentEntity>(__db) {
            @Override
            public String createQuery() {
                // The fourteen column names fix the placeholder order that bind fills, so adding a
                // column needs a name, a ? and a bind call at the matching index.
                return "INSERT OR REPLACE INTO `comments` (`comments_id`,`comments_thread_id`,`comments_user_id`,`comments_can_like`,`comments_editable`,`comments_flags`,`comments_liked`,`comments_likes`,`comments_origin`,`comments_permalink`,`comments_posted`,`comments_status`,`comments_sync_date`,`comments_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CommentEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.threadId);
                statement.bindLong(3, entity.userId);
                // For canLike true this binds 1 at index 4, and getById maps it back with != 0.
                final int _tmp = entity.canLike ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1 = entity.editable ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                statement.bindLong(6, entity.flags);
                final int _tmp_2 = entity.liked ? 1 : 0;
                statement.bindLong(7, _tmp_2);
                statement.bindLong(8, entity.likes);
                if (entity.origin == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.origin);
                }
                if (entity.permalink == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.permalink);
                }
                statement.bindLong(11, entity.posted);
                if (entity.status == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.status);
                }
                statement.bindLong(13, entity.syncDate);
                statement.bindLong(14, entity.updated);
            }
        };
        // Created and discarded; has no effect.
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteByCommentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comments WHERE comments_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comments WHERE comments_status = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comments WHERE comments_id = ?";
                return _query;
            }
        };
        // Removes every comment that no comment_lists row references through
        // comment_lists_comment_id; a comment with id 5 survives only while some list row carries
        // comment id 5.
        this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comments WHERE NOT EXISTS ( SELECT 1 FROM comment_lists WHERE comment_lists_comment_id = comments_id)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateEditable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE comments SET comments_editable = ?, comments_can_like = ?, comments_liked = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Collection<CommentEntity> comments) {
        // Throws when called inside a suspending transaction; the check two lines down throws on
        // the main thread unless the database allows main-thread queries.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(comments);
            // Without this mark, endTransaction in the finally block rolls back instead of
            // committing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteOrphaned() {
        __db.assertNotSuspendingTransaction();
        // The release in the finally block returns the statement for reuse even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrphaned.release(_stmt);
        }
    }

    @Override
    public void deleteById(final long commentId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // SQLite placeholders are numbered from 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public int updateEditableAndLiked(final boolean editable, final boolean canLike,
            final boolean liked) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEditable.acquire();
        int _argIndex = 1;
        final int _tmp = editable ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = canLike ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2 = liked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateEditable.release(_stmt);
        }
    }

    @Override
    public void deleteByThreadIds(final List<Long> threadIds) {
        final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM comments WHERE comments_thread_id IN (");
        final String _sql = CommonHelpers.appendListSize(threadIds, _stringBuilder, ")");
        // The statement is compiled on each call rather than taken from a shared statement,
        // because its text changes with the list length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : threadIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByCommentId(final long commentId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCommentId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, commentId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByCommentId.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM comments WHERE comments_id IN (");
        final String _sql = CommonHelpers.appendListSize(ids, _stringBuilder, ")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByStatus(final String status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStatus.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, status);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByStatus.release(_stmt);
        }
    }

    @Override
    public CommentEntity getById(final long commentId) {
        final String _sql = "SELECT * FROM comments WHERE comments_id = ?";
        // Takes a pooled query object sized for one argument; the release in finally returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, commentId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column is looked up by name, so a column missing from the result throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_thread_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_user_id");
            final int _cursorIndexOfCanLike = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_can_like");
            final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_editable");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_flags");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_liked");
            final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_likes");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_origin");
            final int _cursorIndexOfPermalink = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_permalink");
            final int _cursorIndexOfPosted = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_posted");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_status");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_sync_date");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_updated");
            final CommentEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new CommentEntity();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.threadId = _cursor.getLong(_cursorIndexOfThreadId);
                _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmp = _cursor.getInt(_cursorIndexOfCanLike);
                // Any nonzero stored value reads as true, which matches the 1 and 0 that bind
                // writes.
                _result.canLike = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                _result.editable = _tmp_1 != 0;
                _result.flags = _cursor.getInt(_cursorIndexOfFlags);
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
                _result.liked = _tmp_2 != 0;
                _result.likes = _cursor.getInt(_cursorIndexOfLikes);
                // Nullable text columns are checked first, so a NULL stays null instead of going
                // through getString.
                if (_cursor.isNull(_cursorIndexOfOrigin)) {
                    _result.origin = null;
                } else {
                    _result.origin = _cursor.getString(_cursorIndexOfOrigin);
                }
                if (_cursor.isNull(_cursorIndexOfPermalink)) {
                    _result.permalink = null;
                } else {
                    _result.permalink = _cursor.getString(_cursorIndexOfPermalink);
                }
                _result.posted = _cursor.getLong(_cursorIndexOfPosted);
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including a throw from a column lookup, so the cursor is closed
            // and the pooled query is released.
            _cursor.close();
            _statement.release();
        }
    }
}
