/*
 * Room data-access code for the user_activity_counter table, which holds one integer counter per
 * name derived from a CounterType by UserActivityCounterNameConverter. insert and deleteAll block
 * the calling thread inside their own transactions, while increment runs a shared UPDATE on Room's
 * coroutine executor. findByNameFlow emits the row for a counter type each time the table changes.
 * It maps the stored name back to a CounterType by comparing it with each type's value field.
 * Shared statements are acquired, bound, executed and then released in finally, so each pooled
 * statement returns to its owner after use.
 */
package app.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import app.core.user.db.converter.UserActivityCounterNameConverter;
import app.db.entity.UserActivityCounterEntity;
import app.db.model.CounterType;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class UserActivityCounterDaoImpl implements UserActivityCounterDao
{
    public final RoomDatabase database;
    /**
     * With OR REPLACE, inserting a counter whose name conflicts on a unique key replaces the
     * stored count rather than adding to it; inserting 0 over a stored 5 leaves 0.
     */
    public final EntityInsertionAdapter<UserActivityCounterEntity> insertionAdapter;
    /**
     * Compiled UPDATE reused by increment; each use must go acquire, bind, execute, release in
     * that order.
     */
    public final SharedSQLiteStatement incrementStatement;
    /**
     * Compiled DELETE with no WHERE clause, reused by deleteAll to empty the table.
     */
    public final SharedSQLiteStatement clearAllStatement;

    public UserActivityCounterDaoImpl(final RoomDatabase database)
    {
        super();
        this.database = database;
        this.insertionAdapter
            = new EntityInsertionAdapter(database)
        {
            @Override
            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `user_activity_counter` (`user_activity_counter_name`,`user_activity_counter_counter`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object o)
            {
                UserActivityCounterEntity entity = (UserActivityCounterEntity) o;
                // The converter gives the stored name for the entity's type; increment and
                // findByNameFlow bind through the same converter, so all three agree on the text.
                final String _tmp
                    = UserActivityCounterNameConverter.toDatabaseValue(entity.getName());
                if(_tmp == null)
                {
                    statement.bindNull(1);
                }
                else
                {
                    statement.bindString(1, _tmp);
                }
                // The counter slot has no null branch, unlike the name slot, so entity.getCounter() is
                // always bound through k.
                statement.bindLong(2, entity.getCounter());
            }
        };
        this.clearAllStatement
            = new SharedSQLiteStatement(database)
        {
            @Override
            public String createQuery()
            {
                return
                    "\n"
                    + "            DELETE FROM user_activity_counter\n"
                    + "        ";
            }
        };
        // Raises by one the counter whose name equals the bound value; every other counter is kept.
        this.incrementStatement
            = new SharedSQLiteStatement(database)
        {
            @Override
            public String createQuery()
            {
                return
                    "\n"
                    + "            UPDATE user_activity_counter\n"
                    + "            SET user_activity_counter_counter = user_activity_counter_counter + 1\n"
                    + "            WHERE user_activity_counter_name = ?\n"
                    + "        ";
            }
        };
    }

    @Override
    public void insert(final UserActivityCounterEntity entity)
    {
        // Blocking insert: Room's guards against suspending-transaction contexts and the main
        // thread run first, then the write happens in a transaction that rolls back if the adapter
        // throws.
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try
        {
            ((EntityInsertionAdapter) this.insertionAdapter).insert(entity);
            this.database.setTransactionSuccessful();
        }
        finally
        {
            this.database.endTransaction();
        }
    }

    @Override
    public Object increment(final CounterType counterType,
                            final Continuation<? super Unit> continuation)
    {
        // Suspending write: true marks it as a transaction for Room's coroutine executor, and
        // completion is reported through the continuation.
        return
            CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>()
                {
                    @Override
                    public Unit call()
                    {
                        // The increment statement, bound to this counter
                        // type's converted name in slot 1.
                        final SupportSQLiteStatement _stmt
                            = incrementStatement.acquire();
                        final String _tmp
                            = UserActivityCounterNameConverter.toDatabaseValue(counterType);
                        if(_tmp == null)
                        {
                            _stmt.bindNull(1);
                        }
                        else
                        {
                            _stmt.bindString(1, _tmp);
                        }
                        final RoomDatabase db_1 = database;
                        db_1.assertNotMainThread();
                        db_1.beginTransaction();
                        Unit _result;
                        try
                        {
                            // If no row has the bound name nothing changes, since the UPDATE never
                            // creates a row, so a counter must be inserted before increments
                            // affect it; a stored count of 2 becomes 3 after one call.
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            _result = Unit.INSTANCE;
                        }
                        finally
                        {
                            database.endTransaction();
                            // Released in finally after the transaction ends, so a failed update
                            // still returns the statement to its pool.
                            incrementStatement.release(_stmt);
                        }
                        return _result;
                    }
                },
                continuation
            );
    }

    @Override
    public Flow<UserActivityCounterEntity> findByNameFlow(final CounterType counterName)
    {
        // Selects every column; the cursor indexes are looked up by column name below, so the
        // column order does not matter.
        final RoomSQLiteQuery statement
            = RoomSQLiteQuery.acquire(
                "\n"
                + "            SELECT *\n"
                + "            FROM user_activity_counter\n"
                + "            WHERE user_activity_counter_name = ?\n"
                + "        ", 1
            );
        final String _tmp
            = UserActivityCounterNameConverter.toDatabaseValue(counterName);
        if(_tmp == null)
        {
            statement.bindNull(1);
        }
        else
        {
            statement.bindString(1, _tmp);
        }

        // Room reruns call whenever user_activity_counter is invalidated, including by increment,
        // so subscribers see each new count.
        return
            CoroutinesRoom.createFlow(
                this.database,
                false,
                new String[]{"user_activity_counter"},
                new Callable<UserActivityCounterEntity>()
                {
                    @Override
                    public void finalize()
                    {
                        statement.release();
                    }

                    @Override
                    public UserActivityCounterEntity call() throws Exception
                    {
                        UserActivityCounterEntity _result = null;
                        Cursor _cursor
                            = DBUtil.query(database, statement, false, null);
                        try
                        {
                            int _cursorIndexOfName;
                            // getColumnIndexOrThrow fails the read if either column is missing
                            // from the result.
                            _cursorIndexOfName
                                = CursorUtil.getColumnIndexOrThrow(_cursor, "user_activity_counter_name");

                            int _cursorIndexOfCounter;
                            _cursorIndexOfCounter
                                = CursorUtil.getColumnIndexOrThrow(_cursor, "user_activity_counter_counter");
                            // No matching row leaves _result null, so the flow emits null for a
                            // counter that was never inserted.
                            if(_cursor.moveToFirst())
                            {
                                String _tmpName;
                                if(_cursor.isNull(_cursorIndexOfName))
                                {
                                    _tmpName = null;
                                }
                                else
                                {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }

                                // Maps the stored name back to its counter type; an unknown name fails
                                Intrinsics.checkNotNullExpressionValue(_tmpName, "counter");
                                Intrinsics.checkNotNullExpressionValue(_tmpName, "value");
                                final CounterType[] _counterTypes = CounterType.values();
                                // Scans only the first three entries of values() and stops at the
                                // first exact string match; the count column is read only after a
                                // match.
                                for(int i = 0; i < 3; i++)
                                {
                                    final CounterType _counterType = _counterTypes[i];
                                    if(Intrinsics.areEqual(_tmpName, _counterType.value))
                                    {
                                        final int _tmpCounter;
                                        // A stored row with count 4 and a matching name yields an
                                        // entity holding that CounterType and 4.
                                        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);

                                        return new UserActivityCounterEntity(
                                            _counterType,
                                            _tmpCounter
                                        );
                                    }
                                }
                                throw new NoSuchElementException("Array contains no element matching the predicate.");
                            }
                        }
                        finally
                        {
                            // Closed on every path, including the early return and the throw,
                            // while the statement is kept for later reruns.
                            _cursor.close();
                        }
                        return _result;
                    }
                }
            );
    }

    @Override
    public void deleteAll()
    {
        // Blocking delete, unlike the suspending deleteAll of the authenticated user DAO: it runs
        // on the caller's thread after Room's guards against suspending-transaction contexts and
        // the main thread.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt
            = this.clearAllStatement.acquire();
        final RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally
        {
            this.database.endTransaction();
            // Returned to the pool after the transaction ends, whether or not the delete
            // succeeded.
            this.clearAllStatement.release(_stmt);
        }
    }
}
