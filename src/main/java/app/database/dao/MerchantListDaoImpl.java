package app.database.dao;

import android.database.Cursor;

import app.criteria.model.MerchantListRecord;

public final class MerchantListDaoImpl implements MerchantListDao {
    public final s.a0.o __db;
    public final s.a0.k<MerchantListRecord> __insertionAdapterOfMerchantListRecord;
    public final s.a0.y_2 deleteStatement;

    public MerchantListDaoImpl(s.a0.o database) {
        this.__db = database;
        this.__insertionAdapterOfMerchantListRecord = new s.a0.k<MerchantListRecord>(database) {

            @Override
            public void d(s.c0.a.g statement, MerchantListRecord entity) {
                if (entity.listId == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.listId);
                }
                statement.k(2, entity.merchantId);
                statement.k(3, entity.order);
                if (entity.query == null) {
                    statement.o(4);
                } else {
                    statement.d(4, entity.query);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `merchant_lists` (`merchant_lists_list_id`,`merchant_lists_merchant_id`,`merchant_lists_order`,`merchant_lists_query`) VALUES (?,?,?,?)";
            }
        };
        this.deleteStatement = new s.a0.y_2(database) {

            @Override
            public String b() {
                // Deletes rows past a position for one query and list. With order 19, rows at 20
                // and above go and 0 to 19 stay.
                return "DELETE FROM merchant_lists WHERE merchant_lists_order > ? AND merchant_lists_query = ? AND merchant_lists_list_id = ?";
            }
        };
    }

    @Override
    public int deleteByQuery(String query, String listId, int order) {
        this.__db.b();
        s.c0.a.g acquire = this.deleteStatement.a();
        // Parameters follow the SQL order (order, query, list id), not the method's argument
        // order.
        acquire.k(1, (long) order);
        // In SQL, "= NULL" matches nothing, so a null query or list id deletes no rows.
        if (query == null) {
            acquire.o(2);
        } else {
            acquire.d(2, query);
        }
        if (listId == null) {
            acquire.o(3);
        } else {
            acquire.d(3, listId);
        }
        this.__db.a();
        this.__db.k();
        try {
            int _result = acquire.Q();
            this.__db.p();
            return _result;
        } finally {
            this.__db.l();
            // Hand the shared statement back
            if (acquire == this.deleteStatement.c) {
                this.deleteStatement.a_4.set(false);
            }
        }
    }

    @Override
    public MerchantListRecord[] getAll() {
        MerchantListRecord[] _result;
        // DISTINCT folds fully identical rows into one record.
        s.a0.w_2 _statement = s.a0.w_2.c("SELECT DISTINCT `merchant_lists`.`merchant_lists_list_id` AS `merchant_lists_list_id`, `merchant_lists`.`merchant_lists_merchant_id` AS `merchant_lists_merchant_id`, `merchant_lists`.`merchant_lists_order` AS `merchant_lists_order`, `merchant_lists`.`merchant_lists_query` AS `merchant_lists_query` FROM merchant_lists", 0);
        this.__db.b();
        Cursor _cursor = s.a0.d0.b.b(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfListId = s.y.n.m(_cursor, "merchant_lists_list_id");
            int _cursorIndexOfMerchantId = s.y.n.m(_cursor, "merchant_lists_merchant_id");
            int _cursorIndexOfOrder = s.y.n.m(_cursor, "merchant_lists_order");
            int _cursorIndexOfQuery_ = s.y.n.m(_cursor, "merchant_lists_query");
            // The array is sized from the row count before reading. An empty table gives an empty
            // array, not null.
            _result = new MerchantListRecord[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                MerchantListRecord _item = new MerchantListRecord();
                _item.listId = _cursor.isNull(_cursorIndexOfListId) ? null : _cursor.getString(_cursorIndexOfListId);
                _item.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                _item.order = _cursor.getLong(_cursorIndexOfOrder);
                _item.query = _cursor.isNull(_cursorIndexOfQuery_) ? null : _cursor.getString(_cursorIndexOfQuery_);
                _result[_index] = _item;
                _index++;
            }
            _cursor.close();
            _statement.g();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.g();
            throw th;
        }
    }
}
