/*
 * Reads and writes the thread_metadata table for ThreadMetadataDao. The constructor builds an
 * insert-or-replace adapter over twenty-eight columns and three shared statements: a table-wide
 * flag update, a delete by id and an orphan delete. Batch upserts and the list delete build or
 * compile their SQL per call. The other methods acquire a shared statement, run it in a
 * transaction and release it in a finally block. The orphan delete compares thread_metadata_id
 * with threads_id, so a metadata row's id is treated as its thread's id.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.ThreadMetadata;
import app.helpers.CommonHelpers;

import java.util.Collection;
import java.util.List;

public final class ThreadMetadataDaoImpl implements ThreadMetadataDao {
   public final RoomDatabase __db;

   public final EntityInsertionAdapter<ThreadMetadata> __insertionAdapterOfThreadMetadata;

   public final SharedSQLiteStatement __preparedStmtOfUpdateSubscriptionFlags;

   public final SharedSQLiteStatement __preparedStmtOfDeleteById;

   public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

   public ThreadMetadataDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      // Fills the 28 placeholders in column-list order; booleans go in as 1 or 0, and the four
      // string fields become NULL when null.
      this.__insertionAdapterOfThreadMetadata = new EntityInsertionAdapter<ThreadMetadata>(__db) {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `thread_metadata` (`thread_metadata_id`,`thread_metadata_additional_info_count`,`thread_metadata_can_add_info`,`thread_metadata_can_add_update`,`thread_metadata_can_claim_code`,`thread_metadata_can_report_duplicate`,`thread_metadata_can_report_expired`,`thread_metadata_can_report_other`,`thread_metadata_can_report_spam`,`thread_metadata_can_report_unexpired`,`thread_metadata_can_toggle_expiry`,`thread_metadata_claimed_code`,`thread_metadata_dispatched_from`,`thread_metadata_is_locked`,`thread_metadata_location_display`,`thread_metadata_location_ids`,`thread_metadata_locations_count`,`thread_metadata_must_user_be_logged_in_to_claim_code`,`thread_metadata_reported_duplicate`,`thread_metadata_reported_expired`,`thread_metadata_reported_other`,`thread_metadata_reported_spam`,`thread_metadata_reported_unexpired`,`thread_metadata_should_claim_code_be_displayed`,`thread_metadata_subscribable`,`thread_metadata_subscribed`,`thread_metadata_top_comment_count`,`thread_metadata_update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

         @Override
         protected void bind(final SupportSQLiteStatement statement, final ThreadMetadata value) {
            // After id and additional info count, the permission flags take positions 3 to 11 in
            // column-list order, which differs from the order of the UPDATE statement below.
            statement.bindLong(1, value.id);
            statement.bindLong(2, value.additionalInfoCount);
            final int _tmp;
            _tmp = value.canAddInfo ? 1 : 0;
            statement.bindLong(3, _tmp);
            final int _tmp_1;
            _tmp_1 = value.canAddUpdate ? 1 : 0;
            statement.bindLong(4, _tmp_1);
            final int _tmp_2;
            _tmp_2 = value.canClaimCode ? 1 : 0;
            statement.bindLong(5, _tmp_2);
            final int _tmp_3;
            _tmp_3 = value.canReportDuplicate ? 1 : 0;
            statement.bindLong(6, _tmp_3);
            final int _tmp_4;
            _tmp_4 = value.canReportExpired ? 1 : 0;
            statement.bindLong(7, _tmp_4);
            final int _tmp_5;
            _tmp_5 = value.canReportOther ? 1 : 0;
            statement.bindLong(8, _tmp_5);
            final int _tmp_6;
            _tmp_6 = value.canReportSpam ? 1 : 0;
            statement.bindLong(9, _tmp_6);
            final int _tmp_7;
            _tmp_7 = value.canReportUnexpired ? 1 : 0;
            statement.bindLong(10, _tmp_7);
            final int _tmp_8;
            _tmp_8 = value.canToggleExpiry ? 1 : 0;
            statement.bindLong(11, _tmp_8);
            if (value.claimedCode == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, value.claimedCode);
            }
            if (value.dispatchedFrom == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, value.dispatchedFrom);
            }
            final int _tmp_9;
            _tmp_9 = value.isLocked ? 1 : 0;
            statement.bindLong(14, _tmp_9);
            if (value.locationDisplay == null) {
              statement.bindNull(15);
            } else {
              statement.bindString(15, value.locationDisplay);
            }
            // locationIds is bound as one string value in a single column.
            if (value.locationIds == null) {
              statement.bindNull(16);
            } else {
              statement.bindString(16, value.locationIds);
            }
            // Counts are bound as given; no range check happens here.
            statement.bindLong(17, value.locationsCount);
            final int _tmp_10;
            _tmp_10 = value.mustUserBeLoggedInToClaimCode ? 1 : 0;
            statement.bindLong(18, _tmp_10);
            final int _tmp_11;
            _tmp_11 = value.reportedDuplicate ? 1 : 0;
            statement.bindLong(19, _tmp_11);
            final int _tmp_12;
            _tmp_12 = value.reportedExpired ? 1 : 0;
            statement.bindLong(20, _tmp_12);
            final int _tmp_13;
            _tmp_13 = value.reportedOther ? 1 : 0;
            statement.bindLong(21, _tmp_13);
            final int _tmp_14;
            _tmp_14 = value.reportedSpam ? 1 : 0;
            statement.bindLong(22, _tmp_14);
            final int _tmp_15;
            _tmp_15 = value.reportedUnexpired ? 1 : 0;
            statement.bindLong(23, _tmp_15);
            final int _tmp_16;
            _tmp_16 = value.shouldClaimCodeBeDisplayed ? 1 : 0;
            statement.bindLong(24, _tmp_16);
            final int _tmp_17;
            _tmp_17 = value.subscribable ? 1 : 0;
            statement.bindLong(25, _tmp_17);
            final int _tmp_18;
            _tmp_18 = value.subscribed ? 1 : 0;
            statement.bindLong(26, _tmp_18);
            statement.bindLong(27, value.topCommentCount);
            statement.bindLong(28, value.updateCount);
          }
      };
      // There is no WHERE clause, so these seventeen columns are set on every row. Columns not
      // named here keep their values, such as is_locked, location data, counts and the two
      // unexpired flags.
      this.__preparedStmtOfUpdateSubscriptionFlags = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "UPDATE thread_metadata SET thread_metadata_subscribable = ?, thread_metadata_subscribed = ?, thread_metadata_can_add_info = ?, thread_metadata_can_add_update = ?, thread_metadata_can_report_duplicate = ?, thread_metadata_can_report_expired = ?, thread_metadata_can_toggle_expiry = ?, thread_metadata_can_report_other = ?, thread_metadata_can_report_spam = ?, thread_metadata_reported_duplicate = ?, thread_metadata_reported_expired = ?, thread_metadata_reported_other = ?, thread_metadata_reported_spam = ?, thread_metadata_can_claim_code = ?, thread_metadata_claimed_code = ?, thread_metadata_must_user_be_logged_in_to_claim_code = ?, thread_metadata_should_claim_code_be_displayed = ?";
            return _query;
        }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM thread_metadata WHERE thread_metadata_id = ?";
            return _query;
        }
      };
      // Removes metadata whose id has no row in threads; metadata of existing threads is
      // untouched.
      this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
        @Override
        public String createQuery() {
            final String _query = "DELETE FROM thread_metadata WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_metadata_id)";
            return _query;
        }
      };
   }

   @Override
   public void insertAll(final Collection<ThreadMetadata> metadata) {
      // The batch runs in one transaction, so an exception on any item rolls back every upsert of
      // the call.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfThreadMetadata.insert(metadata);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void deleteByIds(final List<Long> identifiers) {
      // One placeholder per list element, bound in list order from position 1; a null element
      // binds NULL and matches nothing.
      final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM thread_metadata WHERE thread_metadata_id IN (");
      final String _query = CommonHelpers.appendListSize(identifiers, _stringBuilder, ")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
      int _argIndex = 1;
      for (Long _item : identifiers) {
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
   public void deleteById(final long threadId) {
      __db.assertNotSuspendingTransaction();
      // Removes the row whose id equals threadId; an unknown id changes nothing.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, threadId);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteById.release(_stmt);
      }
   }

   @Override
   public int deleteOrphanedMetadata() {
      __db.assertNotSuspendingTransaction();
      // Returns the number of orphaned rows removed, which is 0 when every metadata id has a
      // thread.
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
   public int updateSubscriptionFlags(final boolean subscribable, final boolean subscribed,
       final boolean canAddInfo, final boolean canAddUpdate, final boolean canReportDuplicate,
       final boolean canReportExpired, final boolean canToggleExpiry, final boolean canReportOther,
       final boolean canReportSpam, final boolean reportedDuplicate, final boolean reportedExpired,
       final boolean reportedOther, final boolean reportedSpam, final boolean canClaimCode,
       final String claimedCode, final boolean mustUserBeLoggedInToClaimCode,
       final boolean shouldClaimCodeBeDisplayed) {
      // Argument n binds placeholder n of the SET clause. Adding a column to the SQL needs the
      // same change to the parameter list and the bind sequence.
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscriptionFlags.acquire();
      int _argIndex = 1;
      final int _tmp;
      _tmp = subscribable ? 1 : 0;
      // Each boolean is written as 1 or 0; for example, subscribable true and subscribed false
      // bind 1 at position 1 and 0 at position 2.
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final int _tmp_1;
      _tmp_1 = subscribed ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 3;
      final int _tmp_2;
      _tmp_2 = canAddInfo ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_2);
      _argIndex = 4;
      final int _tmp_3;
      _tmp_3 = canAddUpdate ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_3);
      _argIndex = 5;
      final int _tmp_4;
      _tmp_4 = canReportDuplicate ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_4);
      _argIndex = 6;
      final int _tmp_5;
      _tmp_5 = canReportExpired ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_5);
      // Position 7 is can_toggle_expiry and 8 is can_report_other, following the SET order rather
      // than the insert column order.
      _argIndex = 7;
      final int _tmp_6;
      _tmp_6 = canToggleExpiry ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_6);
      _argIndex = 8;
      final int _tmp_7;
      _tmp_7 = canReportOther ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_7);
      _argIndex = 9;
      final int _tmp_8;
      _tmp_8 = canReportSpam ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_8);
      _argIndex = 10;
      final int _tmp_9;
      _tmp_9 = reportedDuplicate ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_9);
      _argIndex = 11;
      final int _tmp_10;
      _tmp_10 = reportedExpired ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_10);
      _argIndex = 12;
      final int _tmp_11;
      _tmp_11 = reportedOther ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_11);
      _argIndex = 13;
      final int _tmp_12;
      _tmp_12 = reportedSpam ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_12);
      _argIndex = 14;
      final int _tmp_13;
      _tmp_13 = canClaimCode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_13);
      _argIndex = 15;
      // a null claimed code is stored as NULL
      if (claimedCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, claimedCode);
      }
      _argIndex = 16;
      final int _tmp_14;
      _tmp_14 = mustUserBeLoggedInToClaimCode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_14);
      _argIndex = 17;
      final int _tmp_15;
      _tmp_15 = shouldClaimCodeBeDisplayed ? 1 : 0;
      // Position 17 is the last placeholder; no WHERE argument follows it.
      _stmt.bindLong(_argIndex, _tmp_15);
      __db.beginTransaction();
      try {
        // The affected-row count is returned; with no WHERE clause it equals the number of rows in
        // the table, and 0 when the table is empty.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
        __preparedStmtOfUpdateSubscriptionFlags.release(_stmt);
      }
   }
}
