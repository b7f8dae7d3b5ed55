/*
 * Writes and prunes rows of the updates table for the ItemDao2 contract. insertAll upserts
 * ThreadUpdate entities in one transaction. Four shared statements delete by id, delete by thread
 * id, delete updates whose thread no longer exists, or set the can-edit flag on every row, and a
 * statement compiled on each call deletes by a list of thread ids. Each write asserts it is off
 * the main thread and commits only when its statement finishes without throwing.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.ThreadUpdate;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

public final class UpdatesDaoImpl implements ItemDao2 {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

    public final SharedSQLiteStatement __preparedStmtOfUpdateCanEdit;

    /**
     * INSERT OR REPLACE adapter: a ThreadUpdate that collides with a stored row replaces it.
     */
    public final EntityInsertionAdapter<ThreadUpdate> __upsertionAdapterOfUpdatesEntity;

    public UpdatesDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__upsertionAdapterOfUpdatesEntity = new EntityInsertionAdapter<ThreadUpdate>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ThreadUpdate entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.threadId);
                final int _tmp = entity.canEdit ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.created);
                final int _tmp_1 = entity.priorityUpdate ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                if (entity.status == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.status);
                }
                final int _tmp_2 = entity.topUpdate ? 1 : 0;
                statement.bindLong(7, _tmp_2);
                statement.bindLong(8, entity.updated);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM updates WHERE updates_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM updates WHERE updates_thread_id = ?";
                return _query;
            }
        };
        // Deletes updates whose updates_thread_id matches no threads_id, so an update outlives its
        // thread only until this runs.
        this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM updates WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = updates_thread_id)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCanEdit = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE updates SET updates_can_edit = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final Collection<ThreadUpdate> updates) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfUpdatesEntity.insert(updates);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteOrphaned() {
        __db.assertNotSuspendingTransaction();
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
    public void deleteByThreadId(final long threadId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threadId);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByThreadId.release(_stmt);
        }
    }

    @Override
    public void deleteByThreadIds(final List<Long> threadIds) {
        final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM updates WHERE updates_thread_id IN (");
        final String _sql = CommonHelpers.appendListSize(threadIds, _stringBuilder, ")");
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
    public int updateCanEdit(final boolean update) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCanEdit.acquire();
        int _argIndex = 1;
        final int _tmp = update ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCanEdit.release(_stmt);
        }
    }

    @Override
    public void deleteById(final long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
}
