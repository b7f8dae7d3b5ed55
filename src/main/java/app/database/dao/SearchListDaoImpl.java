/*
 * Deletes rows from search_list for KeyValueDao through two shared statements. One removes the
 * rows for a criteria hash. The other removes rows synced before a timestamp and returns how many
 * went. Each runs in its own transaction and releases its statement in a finally block.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchListDaoImpl implements KeyValueDao {
   public final RoomDatabase __db;

   public final SharedSQLiteStatement __preparedStmtOfDeleteByCriteriaHash;

   public final SharedSQLiteStatement __preparedStmtOfDeleteBySyncDate;

   public SearchListDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__preparedStmtOfDeleteByCriteriaHash = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "\n"
                    + "        DELETE FROM search_list \n"
                    + "        WHERE search_list_criteria_hash = ?\n"
                    + "        ";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteBySyncDate = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "\n"
                    + "        DELETE FROM search_list \n"
                    + "        WHERE search_list_sync_date < ?\n"
                    + "        ";
            return _query;
        }
      };
   }

   @Override
   public void deleteByKey(final String criteriaHash) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCriteriaHash.acquire();
      int _argIndex = 1;
      // A null hash binds NULL, and since NULL = NULL is not true in SQL, it deletes no rows.
      if (criteriaHash == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, criteriaHash);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteByCriteriaHash.release(_stmt);
      }
   }

   @Override
   public int countSince(final long timestamp) {
      __db.assertNotSuspendingTransaction();
      // Deletes rather than counts: rows with a sync date strictly below timestamp are removed and
      // their number is returned. For example, timestamp 100 removes a row synced at 99 but keeps
      // one synced at 100.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySyncDate.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteBySyncDate.release(_stmt);
      }
   }
}
