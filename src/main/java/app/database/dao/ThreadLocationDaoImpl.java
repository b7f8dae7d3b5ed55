/*
 * Keeps the links between threads and locations. insertAll writes link rows with INSERT OR
 * REPLACE, the delete methods remove links for one thread id or a list of them, and count removes
 * links whose thread or location row no longer exists. Each write runs in its own transaction on
 * the RoomDatabase given to the constructor, and shared statements are acquired and released
 * around it.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.Filter;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

/**
 * The thread_locations rows: which locations each thread is tied to.
 */
public final class ThreadLocationDaoImpl implements FilterDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Filter> __insertionAdapterOfFilter;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public ThreadLocationDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFilter = new EntityInsertionAdapter<Filter>(__db) {
            @Override
            public String createQuery() {
                // The Filter supplies the location id first and the thread id second, in that
                // column order. A duplicate that clashes on a unique key replaces the stored link
                // instead of failing.
                return "INSERT OR REPLACE INTO `thread_locations` (`thread_locations_location_id`,`thread_locations_thread_id`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Filter filter) {
                statement.bindLong(1, filter.locationId);
                statement.bindLong(2, filter.threadId);
            }
        };
        this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_locations WHERE thread_locations_thread_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like thread_groups, a row goes when its thread or its location is no longer stored.
                return "DELETE FROM thread_locations WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_locations_thread_id) OR NOT EXISTS ( SELECT 1 FROM locations WHERE locations_id = thread_locations_location_id)";
            }
        };
    }

    @Override
    public void insertAll(final Collection<Filter> term) {
        // The whole collection is written in one transaction, so a failure partway leaves none of
        // its rows. An empty collection writes nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFilter.insert(term);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Deletes the rows whose thread or location is gone and returns how many went. */
    @Override
    public int count() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, after it ends,
        // so the shared statement is returned even if the DELETE throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrphans.release(_stmt);
        }
    }

    @Override
    public void deleteById(final long threadId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadId.acquire();
        _stmt.bindLong(1, threadId);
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
    public void deleteByIds(final List<Long> threadIds) {
        __db.assertNotSuspendingTransaction();
        // CommonHelpers builds the SQL text on each call from the list, and it is compiled fresh,
        // so it is not a shared statement and has nothing to release.
        final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM thread_locations WHERE thread_locations_thread_id IN (");
        final String _query = CommonHelpers.appendListSize(threadIds, _stringBuilder, ")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
        int _argIndex = 1;
        // Parameters are filled from 1 in list order, so the built text must hold one placeholder
        // per element. A null element is bound as NULL, and since a comparison with NULL never
        // matches, it deletes nothing.
        for (Long _item : threadIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
