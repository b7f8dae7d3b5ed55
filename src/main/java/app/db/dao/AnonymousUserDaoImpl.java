/*
 * Room data-access code for the anonymous_user_data key/value table. Writes go through one
 * insertion adapter that binds an AnonymousUserKey's value string and the stored value. Reads bind
 * the same key string into a single-column SELECT. findByKeyFlow returns a Room flow that reruns
 * its query whenever anonymous_user_data changes, and findByKeyAsLongFlow wraps that same flow in
 * AnonymousUserLongFlow. insert runs the adapter inside a transaction on Room's coroutine
 * executor, so callers suspend rather than block.
 */
package app.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.AnonymousUserDataEntity;
import app.db.model.AnonymousUserKey;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class AnonymousUserDaoImpl implements AnonymousUserDataDao
{
    public final RoomDatabase database;
    /**
     * Prepared INSERT OR REPLACE shared by every insert call; bind fills slot 1 with the key's
     * value string and slot 2 with the entity value.
     */
    public final EntityInsertionAdapter<AnonymousUserDataEntity> insertionAdapter;

    public AnonymousUserDaoImpl(final RoomDatabase database)
    {
        super();
        this.database = database;
        this.insertionAdapter
            = new EntityInsertionAdapter(database)
        {
            @Override
            public String createQuery()
            {
                // If the key column carries a unique or primary key constraint, OR REPLACE turns a
                // repeat key into an overwrite of the stored value rather than a constraint error.
                return "INSERT OR REPLACE INTO `anonymous_user_data` (`anonymous_user_data_key`,`anonymous_user_data_value`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object o)
            {
                AnonymousUserDataEntity entity = (AnonymousUserDataEntity) o;
                final AnonymousUserKey key = entity.getKey();
                // Throws if the entity has no key, so only the key's inner value string can reach
                // the null branch below.
                Intrinsics.checkNotNullExpressionValue(key, "key");
                final String _tmp = key.value;
                if(_tmp == null)
                {
                    statement.bindNull(1);
                }
                else
                {
                    statement.bindString(1, _tmp);
                }
                // A null value is stored as SQL NULL, which readers later cannot tell apart from a
                // missing row, since both read back as null.
                if(entity.getValue() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindString(2, entity.getValue());
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public Flow<String> findByKeyFlow(final AnonymousUserKey key)
    {
        // The query is acquired and bound once, when the flow is built, not on each emission;
        // every rerun of call reuses this same bound statement.
        final RoomSQLiteQuery statement
            = RoomSQLiteQuery.acquire("\n            SELECT anonymous_user_data_value\n            FROM anonymous_user_data\n            WHERE anonymous_user_data_key = ?\n        ", 1);
        Intrinsics.checkNotNullExpressionValue(key, "key");
        final String _tmp = key.value;
        if(_tmp == null)
        {
            statement.bindNull(1);
        }
        else
        {
            statement.bindString(1, _tmp);
        }

        // Passing the table name makes Room re-invoke call each time anonymous_user_data is
        // invalidated; false means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(
            database,
            false,
            new String[]{"anonymous_user_data"},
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
                    Cursor _cursor = DBUtil.query(database, statement, false, null);
                    try
                    {
                        // Only the first row is read; no matching row and a NULL value both emit
                        // null.
                        if(_cursor.moveToFirst())
                        {
                            boolean _tmpIsNull;
                            _tmpIsNull = _cursor.isNull(0);
                            if(!_tmpIsNull)
                            {
                                _result = _cursor.getString(0);
                            }
                        }
                    }
                    finally
                    {
                        // Closed in finally so a failed read still frees the cursor, while the
                        // statement is kept for the next rerun.
                        _cursor.close();
                    }
                    return _result;
                }
            }
        );
    }

    @Override
    public Flow<Long> findByKeyAsLongFlow(final AnonymousUserKey key) {
        Intrinsics.checkNotNullExpressionValue(key, "key");
        // Reuses findByKeyFlow instead of a second query, so the long flow emits on the same table
        // changes, with AnonymousUserLongFlow converting each string.
        return new AnonymousUserLongFlow(findByKeyFlow(key));
    }

    @Override
    public Object insert(final AnonymousUserDataEntity entity,
                         final Continuation<? super Unit> continuation)
    {
        // true marks the work as a write transaction for Room's coroutine executor; completion is
        // reported through the continuation.
        return CoroutinesRoom.execute(
            database,
            true,
            new Callable<Unit>()
            {
                @Override
                public Unit call() throws Exception
                {
                    database.assertNotMainThread();
                    // The transaction makes the insert commit as one step; if the adapter throws
                    // before setTransactionSuccessful, endTransaction in finally rolls it back.
                    database.beginTransaction();
                    try
                    {
                        insertionAdapter.insert(entity);
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally
                    {
                        database.endTransaction();
                    }
                }
            },
            continuation
        );
    }
}
