/*
 * Keeps a table of messages, each with a string id, content, a sort value and a display date, and
 * exposes the rows to paged lists. Writes are Kotlin suspend calls: deleteAll empties the table,
 * insertAll upserts a list, and deleteAllAndInsert runs the parent class's routine inside one Room
 * transaction so that its work commits or rolls back as one. Reads are blocking: two DataSource
 * factories page through rows in descending or ascending sort value, and maxId and minId return
 * the extreme sort values, or 0 when the table is empty.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.LorlazaMessageEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class LorlazaMessageDaoImpl extends LorlazaMessageDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LorlazaMessageEntity> __insertionAdapterOfLorlazaMessageEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LorlazaMessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLorlazaMessageEntity = new EntityInsertionAdapter<LorlazaMessageEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a message whose lorlaza_messages_id is already stored overwrite
                // the stored message.
                return "INSERT OR REPLACE INTO `lorlaza_messages` (`lorlaza_messages_id`,`lorlaza_messages_content`,`lorlaza_messages_sort_value`,`lorlaza_messages_display_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LorlazaMessageEntity lorlazaMessageEntity) {
                // The two string columns are bound as SQL NULL when they are null, while the sort
                // value and display date are always bound as longs.
                final String messageId = lorlazaMessageEntity.getId();
                if (messageId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, messageId);
                }
                final String messageContent = lorlazaMessageEntity.getContent();
                if (messageContent == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, messageContent);
                }
                statement.bindLong(3, lorlazaMessageEntity.getSortValue());
                statement.bindLong(4, lorlazaMessageEntity.getDisplayDate());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite ignores the surrounding whitespace, and with no WHERE clause every
                // message is removed.
                return "\n            DELETE FROM lorlaza_messages\n        ";
            }
        };
    }

    @Override
    public Object deleteAll(final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The true flag runs the work as a write in a transaction context, and the completion is
        // delivered through the continuation.
        return CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The statement is acquired inside the callable, so acquire and release both
                // happen on the thread where Room runs this work.
                final SupportSQLiteStatement statement = LorlazaMessageDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                LorlazaMessageDaoImpl.this.__db.assertNotMainThread();
                LorlazaMessageDaoImpl.this.__db.beginTransaction();
                kotlin.Unit result;
                try {
                    statement.executeUpdateDelete();
                    LorlazaMessageDaoImpl.this.__db.setTransactionSuccessful();
                    result = kotlin.Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    LorlazaMessageDaoImpl.this.__db.endTransaction();
                    LorlazaMessageDaoImpl.this.__preparedStmtOfDeleteAll.release(statement);
                    throw throwable;
                }
                LorlazaMessageDaoImpl.this.__db.endTransaction();
                // release the shared statement
                final SharedSQLiteStatement deleteAllStatement = LorlazaMessageDaoImpl.this.__preparedStmtOfDeleteAll;
                deleteAllStatement.release(statement);
                return result;
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<LorlazaMessageEntity> list, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The whole list is upserted in one database transaction, so a failing row rolls back the
        // rows already written.
        return CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                LorlazaMessageDaoImpl.this.__db.assertNotMainThread();
                LorlazaMessageDaoImpl.this.__db.beginTransaction();
                try {
                    LorlazaMessageDaoImpl.this.__insertionAdapterOfLorlazaMessageEntity.insert(list);
                    LorlazaMessageDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                }
                finally {
                    LorlazaMessageDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllAndInsert(final List<LorlazaMessageEntity> list, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // withTransaction suspends until it holds a transaction, then invokes the function with a
        // continuation that runs inside that transaction.
        return androidx.room.RoomDatabaseKt.withTransaction(this.__db, new kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>() {
            @Override
            public Object invoke(final kotlin.coroutines.Continuation<? super kotlin.Unit> transactionContinuation) {
                // super is required here: calling this.deleteAllAndInsert would re-enter this
                // override and open another withTransaction, recursing without end.
                return LorlazaMessageDaoImpl.super.deleteAllAndInsert(list, transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, LorlazaMessageEntity> recentPagingSource() {
        // This matches pagingSource except that it sorts by sort value DESC and builds
        // LorlazaMessageRowMapperAlt; newest-first order depends on that DESC.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT `lorlaza_messages`.`lorlaza_messages_id` AS `lorlaza_messages_id`, `lorlaza_messages`.`lorlaza_messages_content` AS `lorlaza_messages_content`, `lorlaza_messages`.`lorlaza_messages_sort_value` AS `lorlaza_messages_sort_value`, `lorlaza_messages`.`lorlaza_messages_display_date` AS `lorlaza_messages_display_date`\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n        ", 0);
        return new androidx.paging.DataSource.Factory<Integer, LorlazaMessageEntity>() {
            @Override
            public androidx.paging.DataSource<Integer, LorlazaMessageEntity> create() {
                return new LorlazaMessageRowMapperAlt(this, LorlazaMessageDaoImpl.this.__db, query, false, true, "lorlaza_messages");
            }
        };
    }

    @Override
    public long maxId() {
        // Despite the name, this reads the largest lorlaza_messages_sort_value, not
        // lorlaza_messages_id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n            LIMIT 1\n        ", 0);
        // Throws if called inside a suspending Room transaction, where this blocking read is not
        // allowed.
        this.__db.assertNotSuspendingTransaction();
        // The false argument means the cursor is not copied, and null means no cancellation signal
        // is used.
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // An empty table leaves the cursor without a first row, so 0 is returned, which is the
            // same answer as a table whose largest sort value is 0.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return 0L;
        }
        finally {
            // The cursor is closed and the query released even if reading throws; release returns
            // the query object to Room's shared pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public long minId() {
        // Works like maxId but with ascending order: for sort values 5, 9 and 12, the single row
        // read holds 5.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value ASC\n            LIMIT 1\n        ", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            // An empty table also yields 0 here, so callers cannot tell it apart from a smallest
            // sort value of 0.
            return 0L;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public androidx.paging.DataSource.Factory<Integer, LorlazaMessageEntity> pagingSource() {
        // The aliases keep the column names the row mapper reads, and rows come smallest sort
        // value first, which is the reverse of recentPagingSource.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT `lorlaza_messages`.`lorlaza_messages_id` AS `lorlaza_messages_id`, `lorlaza_messages`.`lorlaza_messages_content` AS `lorlaza_messages_content`, `lorlaza_messages`.`lorlaza_messages_sort_value` AS `lorlaza_messages_sort_value`, `lorlaza_messages`.`lorlaza_messages_display_date` AS `lorlaza_messages_display_date`\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value ASC\n        ", 0);
        return new androidx.paging.DataSource.Factory<Integer, LorlazaMessageEntity>() {
            @Override
            public androidx.paging.DataSource<Integer, LorlazaMessageEntity> create() {
                // Each create call builds a new data source, because a paged source cannot be
                // reused once it is invalidated; all of them share the one acquired query.
                return new LorlazaMessageRowMapper(this, LorlazaMessageDaoImpl.this.__db, query, false, true, "lorlaza_messages");
            }
        };
    }
}
