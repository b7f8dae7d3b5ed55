/*
 * Room data-access code for the authenticated_user key/value table. Its AccountField keys are
 * turned into strings by AuthenticatedUserKeyConverter before binding. Bulk writes go through a
 * replacing insertion adapter in one blocking transaction. deleteAll clears the whole table
 * through a shared DELETE statement on Room's coroutine executor. findByKey queries once and
 * blocks, while findByKeyAsStringFlow builds a Room flow that reruns on every authenticated_user
 * change; the long and boolean flows wrap that string flow, so all three observe the same query
 * and invalidation.
 */
package app.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.user.db.converter.AuthenticatedUserKeyConverter;
import app.db.entity.AuthenticatedUserEntity;
import app.db.model.AccountField;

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

public final class AuthenticatedUserDaoImpl implements AuthenticatedUserDao
{
    public final RoomDatabase database;
    /**
     * Binds the converted key in slot 1 and the value in slot 2 of an INSERT OR REPLACE, so a key
     * already stored under a unique constraint gets its value overwritten.
     */
    public final EntityInsertionAdapter<AuthenticatedUserEntity> insertionAdapter;
    /**
     * A DELETE compiled once and handed out through acquire and release; each caller must release
     * what it acquires so the statement can be reused.
     */
    public final SharedSQLiteStatement clearAllStatement;

    public AuthenticatedUserDaoImpl(final RoomDatabase database)
    {
        super();
        this.database = database;
        this.insertionAdapter
            = new EntityInsertionAdapter(database)
        {
            @Override
            public void bind(final SupportSQLiteStatement statement, final Object value)
            {
                AuthenticatedUserEntity entity = (AuthenticatedUserEntity) value;
                // The converter decides the stored key text, and a null result binds SQL NULL
                // instead of throwing; the read methods bind through the same converter, so they
                // match these keys.
                final String _tmp
                    = AuthenticatedUserKeyConverter.toDatabaseValue(entity.getKey());
                if(_tmp == null)
                {
                    statement.bindNull(1);
                }
                else
                {
                    statement.bindString(1, _tmp);
                }
                if(entity.getValue() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindString(2, entity.getValue());
                }
            }

            @Override
            public String createQuery()
            {
                return
                    "INSERT OR REPLACE INTO `authenticated_user` "
                        + "(`authenticated_user_key`"
                        + ",`authenticated_user_value`"
                        + ")"
                        + " VALUES (?,?)";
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
                        + "            DELETE FROM authenticated_user\n"
                        + "        ";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insertAll(final List<AuthenticatedUserEntity> entities)
    {
        // Room's guard against blocking database access from within a suspending transaction's
        // coroutine context.
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase db = this.database;
        // Blocking call: it asserts it is off the main thread, then writes the whole list in one
        // transaction, so an exception part-way leaves none of the entities stored.
        db.assertNotMainThread();
        db.beginTransaction();
        try
        {
            ((EntityInsertionAdapter) this.insertionAdapter).insert(entities);
            this.database.setTransactionSuccessful();
        }
        finally
        {
            this.database.endTransaction();
        }
    }

    @Override
    public Flow<Long> findByKeyAsLongFlow(final AccountField key)
    {
        Intrinsics.checkNotNullExpressionValue(key, "key");
        // Same query as findByKeyAsStringFlow; AuthenticatedUserLongFlow converts each emitted
        // string to a Long.
        return new AuthenticatedUserLongFlow(findByKeyAsStringFlow(key));
    }

    @Override
    public Flow<Boolean> findByKeyAsBooleanFlow(final AccountField key)
    {
        Intrinsics.checkNotNullExpressionValue(key, "key");
        // Boolean form of the same wrapping, over the same string flow and the same table
        // invalidation.
        return new AuthenticatedUserBooleanFlow(findByKeyAsStringFlow(key));
    }

    @Override
    public Flow<String> findByKeyAsStringFlow(final AccountField key)
    {

        // Acquired and bound once per flow; the callable keeps it for every rerun and releases it
        // only in finalize.
        final RoomSQLiteQuery statement
            = RoomSQLiteQuery.acquire(
                "\n"
                + "            SELECT authenticated_user_value\n"
                + "            FROM authenticated_user\n"
                + "            WHERE authenticated_user_key = ?\n"
                + "        ",
            1);
        final String _tmp
            = AuthenticatedUserKeyConverter.toDatabaseValue(key);
        if(_tmp == null)
        {
            statement.bindNull(1);
        }
        else
        {
            statement.bindString(1, _tmp);
        }

        // Room reruns call whenever authenticated_user is invalidated, so a subscriber gets a
        // fresh value after each insertAll or deleteAll.
        return
            CoroutinesRoom.createFlow(

                this.database,
                false,
                new String[]{"authenticated_user"},
                new Callable<String>()
                {
                    @Override
                    public void finalize()
                    {
                        statement.release();
                    }

                    @Override
                    public String call() throws Exception
                    {
                        String _result = null;
                        final Cursor _cursor
                            = DBUtil.query(database, statement, false, null);
                        try
                        {
                            boolean _tmpIsNull;
                            // With no matching row moveToFirst is false and the emission is null,
                            // and a row whose value is NULL also gives null, so subscribers cannot
                            // tell the two apart.
                            if(_cursor.moveToFirst())
                            {
                                _tmpIsNull = _cursor.isNull(0);
                                if(!_tmpIsNull)
                                {
                                    final String _tmp_1 = _cursor.getString(0);
                                    _result = _tmp_1;
                                }
                            }
                        }
                        finally
                        {
                            _cursor.close();
                        }
                        return _result;
                    }
                }
            );
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation)
    {
        // Suspending delete run as a write transaction; the statement is acquired before the
        // transaction begins and released after it ends, even on failure.
        return
            CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>()
                {
                    @Override
                    public Unit call() throws Exception
                    {
                        final SupportSQLiteStatement _stmt
                            = clearAllStatement.acquire();
                        final RoomDatabase db_1 = database;
                        db_1.assertNotMainThread();
                        db_1.beginTransaction();
                        Unit _result;
                        try
                        {
                            // Removes every row, as the DELETE has no WHERE clause; the affected
                            // row count is discarded.
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            _result = Unit.INSTANCE;
                        }
                        finally
                        {
                            database.endTransaction();
                            // Released after endTransaction, so the shared statement goes back to
                            // its pool only once the transaction is over, whether it committed or
                            // rolled back.
                            clearAllStatement.release(_stmt);
                        }
                        return _result;
                    }
                },
                continuation
            );
    }

    @Override
    public String findByKey(final AccountField key)
    {
        // Blocking one-shot form of findByKeyAsStringFlow: same SQL and binding, but the statement
        // is released right after the single read instead of in finalize.
        final RoomSQLiteQuery statement
            = RoomSQLiteQuery.acquire(
                "\n"
                + "            SELECT authenticated_user_value\n"
                + "            FROM authenticated_user\n"
                + "            WHERE authenticated_user_key = ?\n"
                + "        ", 1);
        final String _tmp
            = AuthenticatedUserKeyConverter.toDatabaseValue(key);
        if(_tmp == null)
            statement.bindNull(1);
        else
            statement.bindString(1, _tmp);
        database.assertNotSuspendingTransaction();
        boolean _tmpIsNull;
        String value = null;
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try
        {
            // Returns the first row's value, or null when no row matches or the stored value is
            // NULL.
            if(_cursor.moveToFirst())
            {
                _tmpIsNull = _cursor.isNull(0);
                if(!_tmpIsNull)
                {
                    value = _cursor.getString(0);
                }
            }
        }
        finally
        {
            _cursor.close();
            // Released together with the cursor because this statement serves a single read only.
            statement.release();
        }
        return value;
    }
}
