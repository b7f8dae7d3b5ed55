package app.database.dao;

import app.criteria.model.ThreadUpdate;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

/**
 * Writes and prunes rows of the updates table, which are keyed by updates_id and grouped by
 * updates_thread_id.
 */
public final class UpdatesDaoImpl implements UpdatesDao {
    public final s.a0.o __db;
    public final s.a0.y_2 __preparedStmtOfDeleteById;

    public final s.a0.y_2 __preparedStmtOfDeleteByThreadId;

    public final s.a0.y_2 __preparedStmtOfDeleteOrphaned;

    public final s.a0.y_2 __preparedStmtOfUpdateCanEdit;

    public final s.a0.k<ThreadUpdate> __upsertionAdapterOfUpdatesEntity;

    public UpdatesDaoImpl(final s.a0.o __db) {
        this.__db = __db;
        this.__upsertionAdapterOfUpdatesEntity = new s.a0.k<ThreadUpdate>(__db) {
            @Override
            public String b() {
                // INSERT OR REPLACE deletes a row that conflicts on a unique key and inserts the
                // new one. Every column is overwritten, not merged.
                return "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(final s.c0.a.g statement, final ThreadUpdate entity) {
                // Positions 1 to 8 must follow the column list above. Booleans are stored as 1 or
                // 0, and only status takes the null branch.
                statement.k(1, entity.id);
                statement.k(2, entity.threadId);
                final int _tmp = entity.canEdit ? 1 : 0;
                statement.k(3, _tmp);
                statement.k(4, entity.created);
                final int _tmp_1 = entity.priorityUpdate ? 1 : 0;
                statement.k(5, _tmp_1);
                if (entity.status == null) {
                    statement.o(6);
                } else {
                    statement.d(6, entity.status);
                }
                final int _tmp_2 = entity.topUpdate ? 1 : 0;
                statement.k(7, _tmp_2);
                statement.k(8, entity.updated);
            }
        };
        this.__preparedStmtOfDeleteById = new s.a0.y_2(__db) {
            @Override
            public String b() {
                final String _query = "DELETE FROM updates WHERE updates_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByThreadId = new s.a0.y_2(__db) {
            @Override
            public String b() {
                final String _query = "DELETE FROM updates WHERE updates_thread_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOrphaned = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // Deletes updates whose thread no longer has a row in threads.
                final String _query = "DELETE FROM updates WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = updates_thread_id)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCanEdit = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // There is no WHERE clause, so the flag is set on every row in updates.
                final String _query = "UPDATE updates SET updates_can_edit = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Collection<ThreadUpdate> updates) {
        __db.b();
        __db.a();
        __db.k();
        try {
            __upsertionAdapterOfUpdatesEntity.e(updates);
            __db.p();
        } finally {
            __db.l();
        }
    }

    @Override
    public int deleteOrphaned() {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfDeleteOrphaned.a();
        __db.a();
        __db.k();
        try {
            final int _result = _stmt.Q();
            __db.p();
            return _result;
        } finally {
            __db.l();
            __preparedStmtOfDeleteOrphaned.c(_stmt);
        }
    }

    @Override
    public void deleteByThreadId(final long threadId) {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfDeleteByThreadId.a();
        int _argIndex = 1;
        _stmt.k(_argIndex, threadId);
        __db.a();
        __db.k();
        try {
            _stmt.Q();
            __db.p();
        } finally {
            __db.l();
            __preparedStmtOfDeleteByThreadId.c(_stmt);
        }
    }

    @Override
    public void deleteByThreadIds(final List<Long> threadIds) {
        // The SQL text depends on the list size, so it is built on each call rather than taken
        // from a field. It is not passed to c() afterwards.
        final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM updates WHERE updates_thread_id IN (");
        final String _sql = CommonHelpers.appendPlaceholders(threadIds, _stringBuilder, ")");
        final s.c0.a.g _stmt = __db.e(_sql);
        int _argIndex = 1;
        // Binds one argument per element, starting at index 1, so the SQL must hold exactly that
        // many placeholders. Null elements go to o(), so k() never receives a null.
        for (Long _item : threadIds) {
            if (_item == null) {
                _stmt.o(_argIndex);
            } else {
                _stmt.k(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.a();
        __db.k();
        try {
            _stmt.Q();
            __db.p();
        } finally {
            __db.l();
        }
    }

    @Override
    public int updateCanEdit(final boolean update) {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfUpdateCanEdit.a();
        int _argIndex = 1;
        final int _tmp = update ? 1 : 0;
        _stmt.k(_argIndex, _tmp);
        __db.a();
        __db.k();
        try {
            final int _result = _stmt.Q();
            __db.p();
            return _result;
        } finally {
            __db.l();
            __preparedStmtOfUpdateCanEdit.c(_stmt);
        }
    }

    @Override
    public void deleteById(final long id) {
        __db.b();
        final s.c0.a.g _stmt = __preparedStmtOfDeleteById.a();
        int _argIndex = 1;
        _stmt.k(_argIndex, id);
        __db.a();
        __db.k();
        try {
            _stmt.Q();
            __db.p();
        } finally {
            __db.l();
            __preparedStmtOfDeleteById.c(_stmt);
        }
    }
}
