/*
 * Implements UserDao over criteria_thread_list_order with Room's runtime classes: an insertion
 * adapter for writes, two shared delete statements and one query by criteria hash that findByKey
 * and observeByKey both use. Suspending methods go through CoroutinesRoom.execute, writes with the
 * transaction flag set; countById blocks and runs its own transaction. readFirst rebuilds the
 * entity and maps the stored text back to a SortOrder, so the text insertOrUpdate binds has to
 * match a SortOrder value for the row to read back.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.CriteriaThreadListOrderEntity;
import app.model.SortOrder;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The criteria_thread_list_order rows: the sort order of each criteria's thread list and when it
 * was synced. The sort order is stored by its value ("asc", "desc").
 */
public final class CriteriaThreadListOrderDaoImpl implements UserDao {
    public final RoomDatabase __db;
    /**
     * Built once here and reused by every insertOrUpdate call.
     */
    public final EntityInsertionAdapter<CriteriaThreadListOrderEntity> __insertionAdapterOfCriteriaThreadListOrderEntity;
    /**
     * Shared statements are acquired for a call and released after it, so one compiled delete
     * serves repeated calls.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByHash;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    public CriteriaThreadListOrderDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCriteriaThreadListOrderEntity = new EntityInsertionAdapter<CriteriaThreadListOrderEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE a write that conflicts on a key replaces the stored row instead
                // of failing.
                return "INSERT OR REPLACE INTO `criteria_thread_list_order` (`criteria_thread_list_order_criteria_hash`,`criteria_thread_list_order_sort_order`,`criteria_thread_list_order_sync_date_in_milliseconds`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CriteriaThreadListOrderEntity entity) {
                // Bound in the column order above: hash, sort order text, sync date.
                statement.bindString(1, entity.getCriteriaHash());
                // A null sort order fails here at getValue before anything is written.
                statement.bindString(2, entity.getSortOrder().getValue());
                statement.bindLong(3, entity.getSyncDateInMilliseconds());
            }
        };
        this.__preparedStmtOfDeleteByHash = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM criteria_thread_list_order WHERE criteria_thread_list_order_criteria_hash = ?";
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Strict less-than: a row synced exactly at the given time stays.
                return "DELETE FROM criteria_thread_list_order WHERE criteria_thread_list_order_sync_date_in_milliseconds < ?";
            }
        };
    }

    @Override
    public Object deleteByHash(final String hash, final Continuation<? super Unit> continuation) {
        // The true flag runs the callable on Room's transaction path.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHash.acquire();
                _stmt.bindString(1, hash);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only when setTransactionSuccessful ran, so a failing
                    // delete rolls back; the statement goes back to the shared pool in either
                    // case.
                    __db.endTransaction();
                    __preparedStmtOfDeleteByHash.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertOrUpdate(final CriteriaThreadListOrderEntity badge, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // Runs inside the transaction opened just above, so the write commits only
                    // when it completes.
                    __insertionAdapterOfCriteriaThreadListOrderEntity.insert(badge);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByKey(final String hash, final Continuation<? super CriteriaThreadListOrderEntity> continuation) {
        final RoomSQLiteQuery _statement = queryByHash(hash);
        // A plain read without the transaction flag; the CancellationSignal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<CriteriaThreadListOrderEntity>() {
            @Override
            public CriteriaThreadListOrderEntity call() {
                try {
                    return readFirst(_statement);
                } finally {
                    // The query object serves this one read and is released after it, so each
                    // findByKey acquires its own.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /** Deletes the rows synced before syncDate and returns how many went. */
    @Override
    public int countById(final long syncDate) {
        // Room's check that this blocking call isn't made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        _stmt.bindLong(1, syncDate);
        __db.beginTransaction();
        try {
            // The count of deleted rows: rows synced at 100 and 200 with syncDate 150 give 1.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
    }

    @Override
    public Flow<CriteriaThreadListOrderEntity> observeByKey(final String hash) {
        final RoomSQLiteQuery _statement = queryByHash(hash);
        // The flow reruns the query whenever criteria_thread_list_order changes, so one statement
        // serves every emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"criteria_thread_list_order"}, new Callable<CriteriaThreadListOrderEntity>() {
            @Override
            public CriteriaThreadListOrderEntity call() {
                return readFirst(_statement);
            }

            @Override
            protected void finalize() {
                // Released only when the callable is finalized, because each emission reuses the
                // statement.
                _statement.release();
            }
        });
    }

    private RoomSQLiteQuery queryByHash(final String hash) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM criteria_thread_list_order WHERE criteria_thread_list_order_criteria_hash = ?", 1);
        _statement.bindString(1, hash);
        return _statement;
    }

    /** The first row of the query, or null when none matches. */
    private CriteriaThreadListOrderEntity readFirst(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No row for the hash gives null, which findByKey returns and observeByKey emits as a
            // value.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final String hash = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_criteria_hash"));
            final String value = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_sort_order"));
            final long syncDate = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_sync_date_in_milliseconds"));
            SortOrder sortOrder = null;
            // Matches the stored text against each SortOrder's value and takes the first equal
            // one.
            for (SortOrder order : SortOrder.values()) {
                if (order.getValue().equals(value)) {
                    sortOrder = order;
                    break;
                }
            }
            if (sortOrder == null) {
                // Text that matches no SortOrder throws, so reading such a row fails instead of
                // yielding an entity without an order.
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            return new CriteriaThreadListOrderEntity(hash, sortOrder, syncDate);
        } finally {
            // Closing in finally covers the null return and the throwing path as well.
            _cursor.close();
        }
    }
}
