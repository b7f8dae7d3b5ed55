package app.database.dao;

import android.database.Cursor;

import app.criteria.model.Action;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

/**
 * Every write keeps the same order: a(), k(), the statement, p() only if it did not throw, then
 * l() in finally.
 */
public final class ActionDaoImpl implements ActionDao {
    public final s.a0.j<Action> updateAdapterOfAction;
    public final s.a0.o __db;
    public final s.a0.k<Action> __insertionAdapterOfAction;
    public final s.a0.y_2 deleteByCommentIdStatement;
    public final s.a0.y_2 deleteByThreadIdStatement;
    public final s.a0.y_2 deleteOldStatement;

    public ActionDaoImpl(s.a0.o database) {
        this.__db = database;
        // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead of
        // failing the batch.
        this.__insertionAdapterOfAction = new s.a0.k<Action>(database) {

            @Override
            public void d(s.c0.a.g statement, Action entity) {
                // Bind indexes 1 to 11 must follow the column order in b(). If a column is added
                // or moved, both must change together.
                statement.k(1, entity.id);
                statement.k(2, entity.commentId);
                statement.k(3, entity.threadId);
                statement.k(4, entity.typeId);
                statement.k(5, entity.userId);
                // The boolean is stored as 0/1. getById reads any nonzero value as true.
                statement.k(6, (long) (entity.forceGenericDisplay ? 1 : 0));
                // Nullable text columns take o() for a null field and d() otherwise.
                if (entity.imageUri == null) {
                    statement.o(7);
                } else {
                    statement.d(7, entity.imageUri);
                }
                statement.k(8, entity.syncDate);
                if (entity.text == null) {
                    statement.o(9);
                } else {
                    statement.d(9, entity.text);
                }
                statement.k(10, entity.updated);
                if (entity.uri == null) {
                    statement.o(11);
                } else {
                    statement.d(11, entity.uri);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `actions` (`actions_id`,`actions_comment_id`,`actions_thread_id`,`actions_type_id`,`actions_user_id`,`actions_force_generic_display`,`actions_image_uri`,`actions_sync_date`,`actions_text`,`actions_updated`,`actions_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapterOfAction = new s.a0.j<Action>(database) {

            @Override
            public void d(s.c0.a.g statement, Action entity) {
                statement.k(1, entity.id);
                statement.k(2, entity.commentId);
                statement.k(3, entity.threadId);
                statement.k(4, entity.typeId);
                statement.k(5, entity.userId);
                statement.k(6, (long) (entity.forceGenericDisplay ? 1 : 0));
                if (entity.imageUri == null) {
                    statement.o(7);
                } else {
                    statement.d(7, entity.imageUri);
                }
                statement.k(8, entity.syncDate);
                if (entity.text == null) {
                    statement.o(9);
                } else {
                    statement.d(9, entity.text);
                }
                statement.k(10, entity.updated);
                if (entity.uri == null) {
                    statement.o(11);
                } else {
                    statement.d(11, entity.uri);
                }
                // Parameter 12 is the WHERE key, so the row is found by id and its id column is
                // rewritten with the same value.
                statement.k(12, entity.id);
            }

            @Override
            public String b() {
                // With OR ABORT, a constraint violation aborts this statement only.
                return "UPDATE OR ABORT `actions` SET `actions_id` = ?,`actions_comment_id` = ?,`actions_thread_id` = ?,`actions_type_id` = ?,`actions_user_id` = ?,`actions_force_generic_display` = ?,`actions_image_uri` = ?,`actions_sync_date` = ?,`actions_text` = ?,`actions_updated` = ?,`actions_uri` = ? WHERE `actions_id` = ?";
            }
        };
        this.deleteByCommentIdStatement = new s.a0.y_2(database) {

            @Override
            public String b() {
                return "DELETE FROM actions WHERE actions_comment_id = ?";
            }
        };
        this.deleteByThreadIdStatement = new s.a0.y_2(database) {

            @Override
            public String b() {
                return "DELETE FROM actions WHERE actions_thread_id = ?";
            }
        };
        this.deleteOldStatement = new s.a0.y_2(database) {

            @Override
            public String b() {
                // User id is bound twice, once for the outer filter and once for the subquery.
                // LIMIT counts action rows, not threads. With a limit of 5 and two of the newest
                // rows in one thread, only 4 threads are spared.
                return "DELETE FROM actions WHERE actions_user_id = ? AND actions_updated < ? AND actions_thread_id NOT IN ( SELECT actions_thread_id FROM actions WHERE actions_user_id = ? ORDER BY actions_updated DESC LIMIT ?)";
            }
        };
    }

    @Override
    public void insertAll(Collection<Action> actions) {
        this.__db.b();
        this.__db.a();
        this.__db.k();
        try {
            this.__insertionAdapterOfAction.e(actions);
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public void deleteByThreadId(long threadId) {
        this.__db.b();
        s.c0.a.g acquire = this.deleteByThreadIdStatement.a();
        acquire.k(1, threadId);
        this.__db.a();
        this.__db.k();
        try {
            acquire.Q();
            this.__db.p();
        } finally {
            this.__db.l();
            // Hand the shared statement back
            if (acquire == this.deleteByThreadIdStatement.c) {
                this.deleteByThreadIdStatement.a_4.set(false);
            }
        }
    }

    @Override
    public void deleteByThreadIds(List<Long> threadIds) {
        // SQL is built per call with one placeholder per id, so the statement is not cached.
        String sql = CommonHelpers.appendPlaceholders(threadIds, CommonHelpers.callAndStartBuilder(this.__db, "DELETE FROM actions WHERE actions_thread_id IN ("), ")");
        s.c0.a.g acquire = this.__db.e(sql);
        int _argIndex = 1;
        for (Long _item : threadIds) {
            // A null id is bound as NULL, which matches no row under IN.
            if (_item == null) {
                acquire.o(_argIndex);
            } else {
                acquire.k(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        this.__db.a();
        this.__db.k();
        try {
            acquire.Q();
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public void deleteByCommentId(long commentId) {
        this.__db.b();
        s.c0.a.g acquire = this.deleteByCommentIdStatement.a();
        acquire.k(1, commentId);
        this.__db.a();
        this.__db.k();
        try {
            acquire.Q();
            this.__db.p();
        } finally {
            this.__db.l();
            // Hand the shared statement back
            if (acquire == this.deleteByCommentIdStatement.c) {
                this.deleteByCommentIdStatement.a_4.set(false);
            }
        }
    }

    @Override
    public void deleteByUserIds(List<Long> userIds) {
        String sql = CommonHelpers.appendPlaceholders(userIds, CommonHelpers.callAndStartBuilder(this.__db, "DELETE FROM actions WHERE actions_user_id IN ("), ")");
        s.c0.a.g acquire = this.__db.e(sql);
        int _argIndex = 1;
        for (Long _item : userIds) {
            if (_item == null) {
                acquire.o(_argIndex);
            } else {
                acquire.k(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        this.__db.a();
        this.__db.k();
        try {
            acquire.Q();
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public void updateAll(Collection<Action> actions) {
        this.__db.b();
        this.__db.a();
        this.__db.k();
        try {
            this.updateAdapterOfAction.f(actions);
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public Action getById(long id) {
        // The single placeholder is the id.
        s.a0.w_2 acquire = s.a0.w_2.c("SELECT * FROM actions WHERE actions_id = ?", 1);
        acquire.k(1, id);
        this.__db.b();
        Action result = null;
        Cursor _cursor = s.a0.d0.b.b(this.__db, acquire, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            int _cursorIndexOfId = s.y.n.m(_cursor, "actions_id");
            int _cursorIndexOfCommentId = s.y.n.m(_cursor, "actions_comment_id");
            int _cursorIndexOfThreadId = s.y.n.m(_cursor, "actions_thread_id");
            int _cursorIndexOfTypeId = s.y.n.m(_cursor, "actions_type_id");
            int _cursorIndexOfUserId = s.y.n.m(_cursor, "actions_user_id");
            int _cursorIndexOfForceGenericDisplay = s.y.n.m(_cursor, "actions_force_generic_display");
            int _cursorIndexOfImageUri = s.y.n.m(_cursor, "actions_image_uri");
            int _cursorIndexOfSyncDate = s.y.n.m(_cursor, "actions_sync_date");
            int _cursorIndexOfText = s.y.n.m(_cursor, "actions_text");
            int _cursorIndexOfUpdated = s.y.n.m(_cursor, "actions_updated");
            int _cursorIndexOfUri = s.y.n.m(_cursor, "actions_uri");
            // No matching row leaves the result null.
            if (_cursor.moveToFirst()) {
                result = new Action();
                result.id = _cursor.getLong(_cursorIndexOfId);
                result.commentId = _cursor.getLong(_cursorIndexOfCommentId);
                result.threadId = _cursor.getLong(_cursorIndexOfThreadId);
                result.typeId = _cursor.getLong(_cursorIndexOfTypeId);
                result.userId = _cursor.getLong(_cursorIndexOfUserId);
                result.forceGenericDisplay = _cursor.getInt(_cursorIndexOfForceGenericDisplay) != 0;
                result.imageUri = !_cursor.isNull(_cursorIndexOfImageUri) ? _cursor.getString(_cursorIndexOfImageUri) : null;
                result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                result.text = !_cursor.isNull(_cursorIndexOfText) ? _cursor.getString(_cursorIndexOfText) : null;
                result.updated = _cursor.getLong(_cursorIndexOfUpdated);
                result.uri = !_cursor.isNull(_cursorIndexOfUri) ? _cursor.getString(_cursorIndexOfUri) : null;
            }
            _cursor.close();
            acquire.g();
            return result;
        } catch (Throwable th) {
            _cursor.close();
            acquire.g();
            throw th;
        }
    }

    @Override
    public void deleteByCommentIds(List<Long> commentIds) {
        String sql = CommonHelpers.appendPlaceholders(commentIds, CommonHelpers.callAndStartBuilder(this.__db, "DELETE FROM actions WHERE actions_comment_id IN ("), ")");
        s.c0.a.g acquire = this.__db.e(sql);
        int _argIndex = 1;
        for (Long _item : commentIds) {
            if (_item == null) {
                acquire.o(_argIndex);
            } else {
                acquire.k(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        this.__db.a();
        this.__db.k();
        try {
            acquire.Q();
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public int deleteOld(long userId, long olderThan, int skipBelowRank) {
        this.__db.b();
        // Returns the number of deleted rows, which callers may use to tell whether anything was
        // trimmed.
        s.c0.a.g acquire = this.deleteOldStatement.a();
        acquire.k(1, userId);
        acquire.k(2, olderThan);
        acquire.k(3, userId);
        acquire.k(4, skipBelowRank);
        this.__db.a();
        this.__db.k();
        try {
            int _result = acquire.Q();
            this.__db.p();
            return _result;
        } finally {
            this.__db.l();
            // Hand the shared statement back
            if (acquire == this.deleteOldStatement.c) {
                this.deleteOldStatement.a_4.set(false);
            }
        }
    }

    @Override
    public void deleteByIdsForUser(long userId, List<Long> ids) {
        this.__db.b();
        StringBuilder _stringBuilder = new StringBuilder();
        // The id list and the user id together restrict deletes to that user's rows.
        _stringBuilder.append("DELETE FROM actions WHERE actions_id IN(");
        int _inputSize = ids.size();
        s.a0.d0.c.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND actions_user_id = ");
        _stringBuilder.append("?");
        s.c0.a.g _stmt = this.__db.e(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.o(_argIndex);
            } else {
                _stmt.k(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        // The user id follows the id placeholders. With 3 ids, they take 1 to 3 and the user id
        // takes 4.
        _stmt.k(_inputSize + 1, userId);
        this.__db.a();
        this.__db.k();
        try {
            _stmt.Q();
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }
}
