/*
 * Reads and writes the additional_info table for ThreadDao2 through one RoomDatabase. The
 * constructor builds an insert-or-replace adapter for AdditionalInfo and four shared statements.
 * Each method binds its arguments and runs one statement inside its own transaction. Methods that
 * use a shared statement hand it back in a finally block. Rows are upserted in batches, deleted by
 * row id, by one or several thread ids, or when their thread id has no row in threads, and the
 * three boolean flags can be rewritten across the table. Methods returning int report how many
 * rows the statement changed.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.AdditionalInfo;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

public final class AdditionalInfoDaoImpl implements ThreadDao2 {
   /**
    * Every adapter and statement below is created against this database, and each method begins
    * and ends its transaction on it.
    */
   public final RoomDatabase __db;

   /**
    * Upsert adapter: INSERT OR REPLACE means a row that conflicts on a unique key of the table is
    * removed and replaced instead of raising an error.
    */
   public final EntityInsertionAdapter<AdditionalInfo> __insertionAdapterOfAdditionalInfo;

   /**
    * Shared statements are compiled once and reused; every acquire() below is paired with
    * release() in a finally block so the next call can take the statement again.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateFlags;

   public final SharedSQLiteStatement __preparedStmtOfDeleteById;

   public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

   public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

   public AdditionalInfoDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfAdditionalInfo = new EntityInsertionAdapter<AdditionalInfo>(__db) {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `additional_info` (`additional_info_id`,`additional_info_thread_id`,`additional_info_user_id`,`additional_info_can_edit`,`additional_info_can_like`,`additional_info_created`,`additional_info_liked`,`additional_info_likes`,`additional_info_status`,`additional_info_updated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }

         @Override
         protected void bind(final SupportSQLiteStatement statement,
             final AdditionalInfo value) {
            // Placeholder positions follow the column list in createQuery, from 1 for id to 10 for
            // updated; changing the order on one side only stores values in the wrong columns.
            statement.bindLong(1, value.id);
            statement.bindLong(2, value.threadId);
            statement.bindLong(3, value.userId);
            final int _tmp;
            // Booleans are stored as integers, true as 1 and false as 0; canLike and liked below
            // are stored the same way.
            _tmp = value.canEdit ? 1 : 0;
            statement.bindLong(4, _tmp);
            final int _tmp_1;
            _tmp_1 = value.canLike ? 1 : 0;
            statement.bindLong(5, _tmp_1);
            statement.bindLong(6, value.created);
            final int _tmp_2;
            _tmp_2 = value.liked ? 1 : 0;
            statement.bindLong(7, _tmp_2);
            statement.bindLong(8, value.likes);
            // A null status goes in as SQL NULL, since bindString in the Android SQLite bindings
            // rejects null.
            if (value.status == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, value.status);
            }
            statement.bindLong(10, value.updated);
          }
      };
      this.__preparedStmtOfUpdateFlags = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            // There is no WHERE clause, so this statement rewrites the three flags on every row of
            // additional_info.
            final String _query = "UPDATE additional_info SET additional_info_can_edit = ?, additional_info_can_like = ?, additional_info_liked = ?";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM additional_info WHERE additional_info_id = ?";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM additional_info WHERE additional_info_thread_id = ?";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            // Removes info rows whose thread id matches no threads_id.
            final String _query = "DELETE FROM additional_info WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = additional_info_thread_id)";
            return _query;
        }
      };
   }

   @Override
   public void insertAll(final Collection<AdditionalInfo> additionalInfo) {
      // The whole batch runs in one transaction, so an exception on any item rolls back every
      // insert of the call.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfAdditionalInfo.insert(additionalInfo);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteByThreadIds(final List<Long> identifiers) {
      // The IN list is sized from identifiers, and the loop binds one value per element at
      // positions 1, 2, 3 and so on in list order. The built query must therefore carry exactly
      // that many placeholders.
      final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM additional_info WHERE additional_info_thread_id IN (");
      final String _query = CommonHelpers.appendListSize(identifiers, _stringBuilder, ")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
      int _argIndex = 1;
      for (Long _item : identifiers) {
        // A null element is bound as NULL, which never equals a thread id in SQL, so it deletes
        // nothing.
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
   }

   @Override
   public void deleteByThreadId(final long identifier) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadId.acquire();
      int _argIndex = 1;
      // The thread id is the only argument; all info rows of that thread are removed, and none if
      // it has no rows.
      _stmt.bindLong(_argIndex, identifier);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteByThreadId.release(_stmt);
      }
   }

   @Override
   public int count() {
      __db.assertNotSuspendingTransaction();
      // Runs the orphan delete rather than a read: rows whose thread id is absent from threads are
      // removed and their number is returned, for example 3 when three such rows existed.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteOrphaned.release(_stmt);
      }
   }

   @Override
   public int countFiltered(final boolean canEdit, final boolean canLike, final boolean liked) {
      __db.assertNotSuspendingTransaction();
      // Binds the three booleans into the table-wide UPDATE and returns the number of rows
      // changed, which is every row. For example, canEdit true with the others false sets 1, 0, 0
      // on all rows.
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlags.acquire();
      int _argIndex = 1;
      final int _tmp;
      _tmp = canEdit ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final int _tmp_1;
      _tmp_1 = canLike ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 3;
      final int _tmp_2;
      _tmp_2 = liked ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_2);
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfUpdateFlags.release(_stmt);
      }
   }

   @Override
   public void deleteById(final long identifier) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
      int _argIndex = 1;
      // Rows whose additional_info_id differs are untouched; an unknown id changes nothing and
      // raises no error.
      _stmt.bindLong(_argIndex, identifier);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteById.release(_stmt);
      }
   }
}
