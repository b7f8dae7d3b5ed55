/*
 * Reads and prunes merchant list rows through Room. deleteByQuery removes, in one transaction, the
 * rows of one list and query whose position lies past a given order, reusing one compiled DELETE.
 * getAll reads the distinct rows into an array. An insertion adapter also binds records for INSERT
 * OR REPLACE into the same table.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.MerchantListRecord;

public final class MerchantListDaoImpl implements MerchantListDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<MerchantListRecord> __insertionAdapterOfMerchantListRecord;
    public final SharedSQLiteStatement deleteStatement;

    public MerchantListDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Binds list id, merchant id, order and query in the column order of the INSERT; null
        // strings are bound as NULL.
        this.__insertionAdapterOfMerchantListRecord = new EntityInsertionAdapter<MerchantListRecord>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, MerchantListRecord entity) {
                if (entity.listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.listId);
                }
                statement.bindLong(2, entity.merchantId);
                statement.bindLong(3, entity.order);
                if (entity.query == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.query);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `merchant_lists` (`merchant_lists_list_id`,`merchant_lists_merchant_id`,`merchant_lists_order`,`merchant_lists_query`) VALUES (?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // The parameters run order, query, list id, which differs from the argument order
                // of deleteByQuery.
                return "DELETE FROM merchant_lists WHERE merchant_lists_order > ? AND merchant_lists_query = ? AND merchant_lists_list_id = ?";
            }
        };
    }

    /**
     * Keeps positions up to order and deletes later ones. With order 20, rows at 21 and above for
     * that query and list go, while 20 stays. A null query or listId is bound as NULL, and = NULL
     * is never true in SQL, so nothing is deleted. Returns the number of rows removed.
     */
    @Override
    public int deleteByQuery(String query, String listId, int order) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        acquire.bindLong(1, (long) order);
        if (query == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, query);
        }
        if (listId == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, listId);
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The count is captured before the commit so it can be returned after finally ends the
            // transaction and releases the statement.
            int _result = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Hand the shared statement back
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public MerchantListRecord[] getAll() {
        MerchantListRecord[] _result;
        // Takes no bind arguments. DISTINCT drops rows that are identical in all four columns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT `merchant_lists`.`merchant_lists_list_id` AS `merchant_lists_list_id`, `merchant_lists`.`merchant_lists_merchant_id` AS `merchant_lists_merchant_id`, `merchant_lists`.`merchant_lists_order` AS `merchant_lists_order`, `merchant_lists`.`merchant_lists_query` AS `merchant_lists_query` FROM merchant_lists", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_lists_list_id");
            int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_lists_merchant_id");
            int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_lists_order");
            int _cursorIndexOfQuery_ = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant_lists_query");
            // The array is sized from the row count before iterating, so an empty table gives an
            // empty array rather than null, and each row fills the next slot.
            _result = new MerchantListRecord[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                MerchantListRecord _item = new MerchantListRecord();
                // The two string columns may hold NULL and are read as null; the two numeric
                // columns are read directly as long.
                _item.listId = _cursor.isNull(_cursorIndexOfListId) ? null : _cursor.getString(_cursorIndexOfListId);
                _item.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                _item.order = _cursor.getLong(_cursorIndexOfOrder);
                _item.query = _cursor.isNull(_cursorIndexOfQuery_) ? null : _cursor.getString(_cursorIndexOfQuery_);
                _result[_index] = _item;
                _index++;
            }
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }
}
