/*
 * Implements DeletionDao over pinned_threads_metadata: a suspending write of a thread's hidden
 * flag, and blocking deletes by one id, by a list of ids and of rows whose thread is gone. The
 * write runs through CoroutinesRoom.execute on the transaction path; each blocking method checks
 * it isn't inside a suspending transaction and wraps its one statement in a transaction of its
 * own. ThreadLocalDataStoreImpl writes true through setThreadHidden and false through pinThread
 * and reads the returned row id as success or failure.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.HidePinnedRequest;
import app.helpers.CommonHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * The pinned_threads_metadata rows: which pinned threads the user hid.
 */
public final class PinnedThreadMetadataDaoImpl implements DeletionDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<HidePinnedRequest> __insertionAdapterOfHidePinnedRequest;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public PinnedThreadMetadataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHidePinnedRequest = new EntityInsertionAdapter<HidePinnedRequest>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE a second write that conflicts on a key replaces the first row
                // instead of failing.
                return "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HidePinnedRequest request) {
                statement.bindLong(1, request.getThreadId());
                // SQLite has no boolean column value: true is stored as 1, false as 0.
                statement.bindLong(2, request.getHidden() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pinned_threads_metadata WHERE pinned_threads_metadata_thread_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like thread_metadata, the rows of threads no longer stored go.
                return "DELETE FROM pinned_threads_metadata WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = pinned_threads_metadata_thread_id)";
            }
        };
    }

    @Override
    public Object insert(final HidePinnedRequest entity, final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    // The row id of the written row; ThreadLocalDataStoreImpl counts an id above
                    // zero as success.
                    final long rowId = __insertionAdapterOfHidePinnedRequest.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Compiled on each call, unlike the shared statements, since its text depends on how many ids
     * come.
     */
    @Override
    public void deleteAll(final List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM pinned_threads_metadata WHERE pinned_threads_metadata_thread_id IN (");
        final String _query = CommonHelpers.appendListSize(ids, _stringBuilder, ")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
        // Ids are bound in list order to placeholders 1 to n, so the text built above has to hold
        // exactly one placeholder per id.
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id binds SQL NULL, which an IN test never matches, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs in its own transaction and commits only when setTransactionSuccessful is
        // reached.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The one placeholder of the shared delete gets the thread id; a thread without a row
        // deletes nothing.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /** Deletes the rows of threads no longer stored and returns how many went. */
    @Override
    public int count() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
        __db.beginTransaction();
        try {
            // Zero when every row's thread is still stored.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrphans.release(_stmt);
        }
    }
}
