/*
 * Writes and prunes search_display rows through Room. The suspend insert runs the INSERT OR
 * REPLACE adapter inside a transaction on Room's coroutine executor, and count runs the shared
 * orphan DELETE in a blocking transaction. Both use the one RoomDatabase given to the constructor,
 * which also backs the adapter and the shared statement.
 */
package app.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.SearchDisplayEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The search_display rows: how a search suggestion item is shown. Template and placeholder type
 * are stored by their values.
 */
public final class SearchDisplayDaoImpl implements SyncDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SearchDisplayEntity> __insertionAdapterOfSearchDisplayEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public SearchDisplayDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO. OR REPLACE lets a second insert that clashes on a unique key
        // overwrite the stored row rather than fail.
        this.__insertionAdapterOfSearchDisplayEntity = new EntityInsertionAdapter<SearchDisplayEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_display` (`search_display_hash`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SearchDisplayEntity entity) {
                // Parameter indices 1 to 5 follow the column order of the query, and only the
                // image url may be bound as NULL.
                statement.bindString(1, entity.hash);
                statement.bindString(2, entity.title);
                if (entity.imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.imageUrl);
                }
                statement.bindString(4, entity.template.getValue());
                statement.bindString(5, entity.imagePlaceholderType.getValue());
            }
        };
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A display goes once no search section item shows it.
                return "DELETE FROM search_display WHERE NOT EXISTS ( SELECT 1 FROM search_section_item WHERE search_section_item_display_hash = search_display_hash)";
            }
        };
    }

    @Override
    public Object insert(final SearchDisplayEntity entity, final Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable on its transaction executor. The explicit
        // begin and end then wrap the single insert, so a failure rolls it back, and Unit reaches
        // the caller through the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSearchDisplayEntity.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /** Deletes the displays no search section item shows and returns how many went. */
    @Override
    public int count() {
        // Room's check refuses a call made from inside a suspending transaction. The statement is
        // acquired before the transaction and released only after it ends, in finally, so it goes
        // back for reuse even when the DELETE throws.
        __db.assertNotSuspendingTransaction();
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
}
