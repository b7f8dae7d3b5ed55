package app.db.dao;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.user.db.converter.AuthenticatedUserKeyConverter;
import app.db.entity.AuthenticatedUserEntity;
import app.core.user.db.key.AccountField;

import q.a.z1.Flow;

import s.a0.CoroutinesRoom;
import s.a0.EntityInsertionAdapter;
import s.a0.RoomDatabase;
import s.a0.RoomSQLiteQuery;
import s.a0.SharedSQLiteStatement;
import s.a0.d0.DBUtil;
import s.c0.a.SupportSQLiteStatement;

import v.Unit;
import v.p.Continuation;
import v.r.b.Intrinsics;

/**
 * Stores AccountField values in authenticated_user, keyed by the string
 * AuthenticatedUserKeyConverter produces for each field.
 */
public final class AuthenticatedUserDaoImpl implements AuthenticatedUserDao
{
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AuthenticatedUserEntity> insertionAdapter;
    public final SharedSQLiteStatement clearAllStatement;

    public AuthenticatedUserDaoImpl(final RoomDatabase database)
    {
        super();
        this.database = database;
        this.insertionAdapter
            = new EntityInsertionAdapter(database)
        {
            @Override
            public void d(final SupportSQLiteStatement statement, final Object value)
            {
                AuthenticatedUserEntity entity = (AuthenticatedUserEntity) value;
                // A null from the converter takes the o branch for slot 1 instead of d; the value
                // slot is handled the same way.
                final String _tmp
                    = AuthenticatedUserKeyConverter.toDatabaseValue(entity.key);
                if(_tmp == null)
                {
                    statement.o(1);
                }
                else
                {
                    statement.d(1, _tmp);
                }
                if(entity.value == null)
                {
                    statement.o(2);
                }
                else
                {
                    statement.d(2, entity.value);
                }
            }

            @Override
            public String b()
            {
                // OR REPLACE lets a batch carry a row that conflicts on a unique constraint; the
                // old row is replaced and the batch does not abort.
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
            public String b()
            {
                // No WHERE clause, so every stored account field is removed.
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
        this.database.b();
        final RoomDatabase db = this.database;
        db.a();
        db.k();
        // The whole list is written inside one try; if any entity throws, p is skipped for the
        // entire batch and l still runs.
        try
        {
            ((EntityInsertionAdapter) this.insertionAdapter).e(entities);
            this.database.p();
        }
        finally
        {
            this.database.l();
        }
    }

    @Override
    public Flow<Long> findByKeyAsLongFlow(final AccountField key)
    {
        Intrinsics.e(key, "key");
        // The key is checked before the string flow is built; both derived flows share
        // findByKeyAsStringFlow's query.
        return new AuthenticatedUserLongFlow(findByKeyAsStringFlow(key));
    }

    @Override
    public Flow<Boolean> findByKeyAsBooleanFlow(final AccountField key)
    {
        Intrinsics.e(key, "key");
        return new AuthenticatedUserBooleanFlow(findByKeyAsStringFlow(key));
    }

    @Override
    public Flow<String> findByKeyAsStringFlow(final AccountField key)
    {

        final RoomSQLiteQuery statement
            = RoomSQLiteQuery.c(
                "\n"
                + "            SELECT authenticated_user_value\n"
                + "            FROM authenticated_user\n"
                + "            WHERE authenticated_user_key = ?\n"
                + "        ",
            (int) 1);
        // Uses the same converter as the insert path, so a field written by insertAll is matched
        // here by the identical key string.
        final String _tmp
            = AuthenticatedUserKeyConverter.toDatabaseValue(key);
        if(_tmp == null)
        {
            statement.o((int) 1);
        }
        else
        {
            statement.d((int) 1, _tmp);
        }

        return
            CoroutinesRoom.a(

                (RoomDatabase) this.database,
                false,
                new String[]{"authenticated_user"},
                new Callable<String>()
                {
                    @Override
                    public void finalize()
                    {
                        statement.g();
                    }

                    @Override
                    public String call() throws Exception
                    {
                        String _result = null;
                        final Cursor _cursor
                            = DBUtil.b(database, statement, false, null);
                        try
                        {
                            boolean _tmpIsNull;
                            // Only the first row is read; no matching row, or a NULL value, gives
                            // null.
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
        return
            CoroutinesRoom.c(
                this.database,
                true,
                new Callable<Unit>()
                {
                    @Override
                    public Unit call() throws Exception
                    {
                        // The shared statement is taken before the transaction and handed back to
                        // c in the finally, after l, on every exit.
                        final SupportSQLiteStatement _stmt
                            = clearAllStatement.a();
                        final RoomDatabase db_1 = database;
                        db_1.a();
                        db_1.k();
                        Unit _result;
                        try
                        {
                            _stmt.Q();
                            database.p();
                            _result = Unit.a;
                        }
                        finally
                        {
                            database.l();
                            clearAllStatement.c(_stmt);
                        }
                        return _result;
                    }
                },
                continuation
            );
    }

    /**
     * Unlike the flow variants, this runs the query once, directly in the caller, and returns the
     * value at that moment.
     */
    @Override
    public String findByKey(final AccountField key)
    {
        final RoomSQLiteQuery statement
            = RoomSQLiteQuery.c(
                "\n"
                + "            SELECT authenticated_user_value\n"
                + "            FROM authenticated_user\n"
                + "            WHERE authenticated_user_key = ?\n"
                + "        ", 1);
        final String _tmp
            = AuthenticatedUserKeyConverter.toDatabaseValue(key);
        if(_tmp == null)
            statement.o(1);
        else
            statement.d(1, _tmp);
        database.b();
        boolean _tmpIsNull;
        String value = null;
        final Cursor _cursor = DBUtil.b(database, statement, false, null);
        try
        {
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
            // The statement goes to g in the same finally as the close, so both happen even when
            // reading throws.
            statement.g();
        }
        return value;
    }
}
