/*
 * Implements the action storage contract on a Room database by binding entity fields to SQLite
 * statements and reading rows back through a cursor. Fixed deletes each reuse one compiled
 * statement held in a SharedSQLiteStatement, acquired per call and released in finally. List
 * deletes compile a fresh statement sized to the list. Every write runs inside a transaction that
 * is marked successful only after the statement completes, so an exception rolls the change back.
 * Room's assertion refuses these writes on the main thread.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.Action;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

public final class ActionDaoImpl implements ActionDao {
    public final EntityDeletionOrUpdateAdapter<Action> updateAdapterOfAction;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Action> __insertionAdapterOfAction;
    /**
     * Each shared statement is prepared once and reused across calls; a call acquires it, binds
     * its arguments, executes it and hands it back.
     */
    public final SharedSQLiteStatement deleteByCommentIdStatement;
    public final SharedSQLiteStatement deleteByThreadIdStatement;
    public final SharedSQLiteStatement deleteOldStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public ActionDaoImpl(RoomDatabase database) {
        this.__db = database;
        // The bind positions must follow the column list in createQuery, 1 to 11. INSERT OR
        // REPLACE means that an action whose key already exists overwrites the stored row rather
        // than failing.
        this.__insertionAdapterOfAction = new EntityInsertionAdapter<Action>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Action entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.commentId);
                statement.bindLong(3, entity.threadId);
                statement.bindLong(4, entity.typeId);
                statement.bindLong(5, entity.userId);
                // Booleans are stored as 1 or 0; getById reads any non-zero value back as true.
                statement.bindLong(6, (long) (entity.forceGenericDisplay ? 1 : 0));
                // Nullable string columns get an explicit NULL bind, because Android's string bind
                // rejects null.
                if (entity.imageUri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.imageUri);
                }
                statement.bindLong(8, entity.syncDate);
                if (entity.text == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.text);
                }
                statement.bindLong(10, entity.updated);
                if (entity.uri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.uri);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `actions` (`actions_id`,`actions_comment_id`,`actions_thread_id`,`actions_type_id`,`actions_user_id`,`actions_force_generic_display`,`actions_image_uri`,`actions_sync_date`,`actions_text`,`actions_updated`,`actions_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // UPDATE OR ABORT stops the statement on a constraint violation, and an action whose id is
        // not stored matches no row and changes nothing.
        this.updateAdapterOfAction = new EntityDeletionOrUpdateAdapter<Action>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Action entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.commentId);
                statement.bindLong(3, entity.threadId);
                statement.bindLong(4, entity.typeId);
                statement.bindLong(5, entity.userId);
                statement.bindLong(6, (long) (entity.forceGenericDisplay ? 1 : 0));
                if (entity.imageUri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.imageUri);
                }
                statement.bindLong(8, entity.syncDate);
                if (entity.text == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.text);
                }
                statement.bindLong(10, entity.updated);
                if (entity.uri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.uri);
                }
                // Parameter 12 feeds the WHERE clause. It is the same id as column 1, so an update
                // never moves a row to another id.
                statement.bindLong(12, entity.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `actions` SET `actions_id` = ?,`actions_comment_id` = ?,`actions_thread_id` = ?,`actions_type_id` = ?,`actions_user_id` = ?,`actions_force_generic_display` = ?,`actions_image_uri` = ?,`actions_sync_date` = ?,`actions_text` = ?,`actions_updated` = ?,`actions_uri` = ? WHERE `actions_id` = ?";
            }
        };
        this.deleteByCommentIdStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM actions WHERE actions_comment_id = ?";
            }
        };
        this.deleteByThreadIdStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM actions WHERE actions_thread_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM actions";
            }
        };
        this.deleteOldStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // The user id appears in both the outer filter and the subquery, which is why
                // deleteOld binds it at positions 1 and 3.
                return "DELETE FROM actions WHERE actions_user_id = ? AND actions_updated < ? AND actions_thread_id NOT IN ( SELECT actions_thread_id FROM actions WHERE actions_user_id = ? ORDER BY actions_updated DESC LIMIT ?)";
            }
        };
    }

    @Override
    public void insertAll(Collection<Action> actions) {
        // One transaction covers the whole collection, so either every action is written or, if an
        // exception is thrown, none is.
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAction.insert(actions);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByThreadId(long threadId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and handed back in finally, after
        // endTransaction, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement acquire = this.deleteByThreadIdStatement.acquire();
        acquire.bindLong(1, threadId);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Hand the shared statement back
            this.deleteByThreadIdStatement.release(acquire);
        }
    }

    @Override
    public void deleteByThreadIds(List<Long> threadIds) {
        // The loop below binds one parameter per element, from index 1 in iteration order, so the
        // built SQL must hold exactly threadIds.size() placeholders.
        String sql = CommonHelpers.appendListSize(threadIds, CommonHelpers.callAndStartBuilder(this.__db, "DELETE FROM actions WHERE actions_thread_id IN ("), ")");
        // The statement is compiled fresh on each call because the placeholder count varies with
        // the list size.
        SupportSQLiteStatement acquire = this.__db.compileStatement(sql);
        int _argIndex = 1;
        for (Long _item : threadIds) {
            if (_item == null) {
                // A null element is bound as NULL. Since IN never matches NULL, that element
                // deletes nothing.
                acquire.bindNull(_argIndex);
            } else {
                acquire.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByCommentId(long commentId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByCommentIdStatement.acquire();
        acquire.bindLong(1, commentId);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Hand the shared statement back
            this.deleteByCommentIdStatement.release(acquire);
        }
    }

    @Override
    public void deleteByUserIds(List<Long> userIds) {
        // Follows the same pattern as deleteByThreadIds but is keyed on actions_user_id: one bound
        // parameter per list element, with nulls bound as NULL.
        String sql = CommonHelpers.appendListSize(userIds, CommonHelpers.callAndStartBuilder(this.__db, "DELETE FROM actions WHERE actions_user_id IN ("), ")");
        SupportSQLiteStatement acquire = this.__db.compileStatement(sql);
        int _argIndex = 1;
        for (Long _item : userIds) {
            if (_item == null) {
                acquire.bindNull(_argIndex);
            } else {
                acquire.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<Action> actions) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the bound UPDATE once per action, all inside this single
            // transaction.
            this.updateAdapterOfAction.handleMultiple(actions);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Action getById(long id) {
        // The query object comes from a pool and has one argument slot; it is released on both the
        // normal and the exception path below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM actions WHERE actions_id = ?", 1);
        acquire.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Action result = null;
        // The false argument asks for no copied cursor, and the null argument means no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column indexes are resolved by name once, so reading does not depend on the column
            // order that SELECT * returns; a missing column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_id");
            int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_comment_id");
            int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_thread_id");
            int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_type_id");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_user_id");
            int _cursorIndexOfForceGenericDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_force_generic_display");
            int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_image_uri");
            int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_sync_date");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_text");
            int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_updated");
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_uri");
            // When no row matches, the method returns null. Only the first row is read.
            if (_cursor.moveToFirst()) {
                result = new Action();
                result.id = _cursor.getLong(_cursorIndexOfId);
                result.commentId = _cursor.getLong(_cursorIndexOfCommentId);
                result.threadId = _cursor.getLong(_cursorIndexOfThreadId);
                result.typeId = _cursor.getLong(_cursorIndexOfTypeId);
                result.userId = _cursor.getLong(_cursorIndexOfUserId);
                result.forceGenericDisplay = _cursor.getInt(_cursorIndexOfForceGenericDisplay) != 0;
                // Nullable text columns are checked with isNull first, so SQL NULL comes back as
                // Java null and not as a converted string.
                result.imageUri = !_cursor.isNull(_cursorIndexOfImageUri) ? _cursor.getString(_cursorIndexOfImageUri) : null;
                result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                result.text = !_cursor.isNull(_cursorIndexOfText) ? _cursor.getString(_cursorIndexOfText) : null;
                result.updated = _cursor.getLong(_cursorIndexOfUpdated);
                result.uri = !_cursor.isNull(_cursorIndexOfUri) ? _cursor.getString(_cursorIndexOfUri) : null;
            }
            _cursor.close();
            acquire.release();
            return result;
        } catch (Throwable th) {
            _cursor.close();
            acquire.release();
            throw th;
        }
    }

    @Override
    public void deleteByCommentIds(List<Long> commentIds) {
        // Same placeholder-per-element pattern as the other list deletes, keyed on
        // actions_comment_id.
        String sql = CommonHelpers.appendListSize(commentIds, CommonHelpers.callAndStartBuilder(this.__db, "DELETE FROM actions WHERE actions_comment_id IN ("), ")");
        SupportSQLiteStatement acquire = this.__db.compileStatement(sql);
        int _argIndex = 1;
        for (Long _item : commentIds) {
            if (_item == null) {
                acquire.bindNull(_argIndex);
            } else {
                acquire.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The count SQLite reports for this unfiltered DELETE is the number of rows the table
            // held.
            int _result = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Removes the user's rows updated before olderThan unless their thread appears among the
     * user's skipBelowRank most recently updated rows. The LIMIT counts rows, not threads. With
     * rows updated 50 (thread A), 40 (A), 30 (B) and 20 (C) and skipBelowRank 3, the subquery
     * yields A, A, B, so only C's old rows can go. A rank of 0 protects no thread. A negative rank
     * means no limit in SQLite, so every thread is protected and nothing is deleted.
     */
    @Override
    public int deleteOld(long userId, long olderThan, int skipBelowRank) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteOldStatement.acquire();
        acquire.bindLong(1, userId);
        acquire.bindLong(2, olderThan);
        acquire.bindLong(3, userId);
        acquire.bindLong(4, skipBelowRank);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            int _result = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Hand the shared statement back
            this.deleteOldStatement.release(acquire);
        }
    }

    @Override
    public void deleteByIdsForUser(long userId, List<Long> ids) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is built in place. For ids [5, 9] it becomes IN(?,?) AND actions_user_id = ?,
        // with the ids bound at 1 and 2 and the user id at ids.size() + 1, which is 3.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM actions WHERE actions_id IN(");
        int _inputSize = ids.size();
        // An empty ids list yields IN(), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND actions_user_id = ");
        _stringBuilder.append("?");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // The user filter means ids that belong to another user are left untouched.
        _stmt.bindLong(_inputSize + 1, userId);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
