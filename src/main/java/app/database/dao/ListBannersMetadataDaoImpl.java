/*
 * Stores metadata for list banners: a string id, a hidden flag and an insert date. insert upserts
 * one row from a Kotlin suspend call through CoroutinesRoom.execute and yields its row id.
 * countById deletes rows older than a given date that no list_banners row still references, and
 * returns how many rows it removed. Each of the two paths wraps its write in a transaction, which
 * is rolled back if the write throws.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.ListBannersMetadata;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ListBannersMetadataDaoImpl implements ThreadInsertDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ListBannersMetadata> __insertionAdapterOfListBannersMetadata;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

    public ListBannersMetadataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfListBannersMetadata = new EntityInsertionAdapter<ListBannersMetadata>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a re-insert of the same id overwrite its hidden flag and insert
                // date instead of failing.
                return "INSERT OR REPLACE INTO `list_banners_metadata` (`list_banners_metadata_id`,`list_banners_metadata_hidden`,`list_banners_metadata_insert_date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ListBannersMetadata listBannersMetadata) {
                final String id = listBannersMetadata.id;
                // A null id is bound as SQL NULL rather than being passed to bindString.
                if (id == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, id);
                }
                statement.bindLong(2, (long)(listBannersMetadata.hidden ? 1 : 0));
                statement.bindLong(3, listBannersMetadata.insertDate);
            }
        };
        this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both conditions must hold. With a cutoff of 1000, a row dated 900 is deleted
                // only if its id is not among the list_banners_hash values, and a row dated 1000
                // is kept because the comparison is strict.
                return "DELETE FROM list_banners_metadata WHERE list_banners_metadata_insert_date < ? AND list_banners_metadata_id NOT IN (SELECT list_banners_hash FROM list_banners)";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public Object insert(final ListBannersMetadata listBannersMetadata, final kotlin.coroutines.Continuation<? super Long> continuation) {
        // The true flag makes Room run the callable as a write in a transaction context. The row
        // id reaches the caller through the continuation, and the returned Object follows the
        // Kotlin suspend calling convention.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                ListBannersMetadataDaoImpl.this.__db.assertNotMainThread();
                ListBannersMetadataDaoImpl.this.__db.beginTransaction();
                try {
                    // insertAndReturnId yields the SQLite rowid of the row that was written,
                    // including when an existing row was replaced.
                    final long rowId = ListBannersMetadataDaoImpl.this.__insertionAdapterOfListBannersMetadata.insertAndReturnId(listBannersMetadata);
                    ListBannersMetadataDaoImpl.this.__db.setTransactionSuccessful();
                    return rowId;
                }
                finally {
                    ListBannersMetadataDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public int countById(final long insertDate) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteOlder.acquire();
        statement.bindLong(1, insertDate);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Returns how many rows were deleted; this is 0 when no row is old enough or when
            // every old row is still referenced.
            final int result = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        }
        finally {
            this.__db.endTransaction();
            // release the shared statement
            this.__preparedStmtOfDeleteOlder.release(statement);
        }
    }
}
