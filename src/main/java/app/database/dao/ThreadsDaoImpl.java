/*
 * Runs the writes and deletes of the threads table through two insert adapters and three shared
 * statements on one RoomDatabase. The orphan DELETE and the delete by id go through
 * executeUpdateDelete, which binds an optional id and runs the statement in a transaction.
 * countFiltered binds its own five values the same way. Methods that run statements also assert
 * they are off the main thread, while the insert paths check only for a suspending transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.ThreadEntity;

import java.util.Collection;
import java.util.List;

/**
 * The threads table: the start-up clean-up's orphan DELETE (count), the logout's reset of the signed-in user's
 * state on every thread (countFiltered), and the writes and deletes of thread rows.
 */
public final class ThreadsDaoImpl implements ThreadDao4 {
    public final RoomDatabase __db;
    public final ThreadInsertAdapter __insertionAdapterOfThreadEntity;
    public final ThreadInsertAdapter __insertionAdapterOfThreadEntity_1;
    public final SharedSQLiteStatement __preparedStmtOfCount;
    public final SharedSQLiteStatement __preparedStmtOfCountFiltered;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public ThreadsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The two adapters differ only in their conflict clause: this one ignores rows that clash
        // with stored ones, and the next one replaces them. insertAll and insertOrReplaceAll pick
        // between them.
        this.__insertionAdapterOfThreadEntity = new ThreadInsertAdapter(__db, false);
        this.__insertionAdapterOfThreadEntity_1 = new ThreadInsertAdapter(__db, true);
        // Run by count. A thread row is deleted only when none of the eight tables below refers to
        // its id, so a single reference in any of them keeps it.
        this.__preparedStmtOfCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A thread stays while a list shows it (the legacy thread lists and pinned threads, the
                // criteria lists, pinned and sponsored rows), a thread page suggests it, or an activity
                // or a user action of the feeds refers to it; the lists and feeds are trimmed first.
                return "DELETE FROM threads WHERE NOT EXISTS ( SELECT 1 FROM thread_lists WHERE thread_lists_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM pinned_threads WHERE pinned_threads_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM criteria_thread_list WHERE criteria_thread_list_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM criteria_pinned_thread WHERE criteria_pinned_thread_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM criteria_sponsored_thread WHERE criteria_sponsored_thread_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM thread_suggestions WHERE thread_suggestions_display_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM activities WHERE activities_thread_id = threads_id)"
                        + " AND NOT EXISTS ( SELECT 1 FROM actions WHERE actions_thread_id = threads_id)";
            }
        };
        // Run by countFiltered, which returns how many rows the UPDATE touched, that is, the
        // number of stored threads.
        this.__preparedStmtOfCountFiltered = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The signed-in user's state on each thread, as ThreadParser reads it: is_editable, previous_vote,
                // saved, can_vote and must_display_update_pending; no WHERE clause, so every row gets the values.
                return "UPDATE threads SET threads_editable = ?, threads_previous_vote = ?, threads_saved = ?, threads_can_vote = ?, threads_display_update_pending = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM threads WHERE threads_id = ?";
            }
        };
    }

    @Override
    public int count() {
        // A null id tells the helper to bind nothing, because the orphan DELETE has no parameter.
        // The result is the number of threads removed.
        return executeUpdateDelete(__preparedStmtOfCount, null);
    }

    /** Deletes the thread with this id and returns how many rows went (0 or 1). */
    @Override
    public int countById(final long id) {
        return executeUpdateDelete(__preparedStmtOfDeleteById, id);
    }

    @Override
    public int countFiltered(final boolean editable, final int previousVote, final boolean saved, final boolean canVote,
            final boolean displayUpdatePending) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfCountFiltered.acquire();
        // Indices 1 to 5 follow the SET order above.
        _stmt.bindLong(1, editable ? 1 : 0);
        _stmt.bindLong(2, previousVote);
        _stmt.bindLong(3, saved ? 1 : 0);
        _stmt.bindLong(4, canVote ? 1 : 0);
        _stmt.bindLong(5, displayUpdatePending ? 1 : 0);
        // Room's check throws on the main thread unless the database allows main-thread queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfCountFiltered.release(_stmt);
        }
    }

    @Override
    public void deleteById(final long id) {
        // Runs the same delete as countById but drops the row count.
        executeUpdateDelete(__preparedStmtOfDeleteById, id);
    }

    @Override
    public void insertAll(final Collection<ThreadEntity> items) {
        // INSERT OR IGNORE path: for threads that clash with stored rows, the stored values stay.
        insert(__insertionAdapterOfThreadEntity, items);
    }

    @Override
    public void insertOrReplaceAll(final Collection<ThreadEntity> items) {
        // INSERT OR REPLACE path: incoming rows overwrite the stored rows they clash with.
        insert(__insertionAdapterOfThreadEntity_1, items);
    }

    @Override
    public void deleteByIds(final List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM threads WHERE threads_id IN (");
        // One ? per id, so the loop below fills exactly ids.size() parameters. An empty list gives
        // IN (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id is bound as NULL and matches no thread.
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

    /**
     * Used by count, countById and deleteById. It acquires the statement, binds the id at index 1
     * when one is given, runs it in a transaction and releases it in finally, so the next call can
     * reuse the statement.
     */
    private int executeUpdateDelete(final SharedSQLiteStatement statement, final Long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (id != null) {
            _stmt.bindLong(1, id);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    /**
     * Both insert paths land here. The adapter writes the whole collection inside one transaction,
     * so a failing row rolls back all of them.
     */
    private void insert(final ThreadInsertAdapter adapter, final Collection<ThreadEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            adapter.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
