/*
 * Manages the merchants table with three writes: an upsert of MerchantDetails rows, a delete of
 * one merchant by id, and a bulk delete of merchants that nothing references. Each write runs in
 * its own transaction and refuses the main thread and suspending transactions. The two deletes use
 * shared compiled statements, which are acquired before the transaction and released after it
 * ends, including on failure.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.criteria.model.MerchantDetails;

public final class MerchantDao implements MessageGapDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MerchantDetails> insertAdapter;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement deleteUnusedStatement;

  public MerchantDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<MerchantDetails>(database) {
      @Override
      public String createQuery() {
        // Values bind by position 1 to 11 in column order. The id is a primitive and is always
        // bound; every text field is null-checked and bound as NULL when absent.
        return "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchantDetails value) {
        stmt.bindLong(1, value.id);
        if (value.description == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.description);
        }
        if (value.descriptionWithoutLineBreaks == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.descriptionWithoutLineBreaks);
        }
        if (value.externalUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.externalUrl);
        }
        if (value.heroBannerSmartphoneUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.heroBannerSmartphoneUrl);
        }
        if (value.heroBannerTabletUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.heroBannerTabletUrl);
        }
        if (value.iconDetailUri == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.iconDetailUri);
        }
        if (value.iconListUri == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.iconListUri);
        }
        if (value.name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.name);
        }
        if (value.pepperUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.pepperUrl);
        }
        if (value.urlName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.urlName);
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM merchants WHERE merchants_id = ?";
        return query;
      }
    };
    this.deleteUnusedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes merchants with no row in merchant_lists and no thread pointing at them. For
        // example, with merchants 1, 2 and 3, a list entry for 1 and a thread for 2, only merchant
        // 3 is deleted.
        final String query = "DELETE FROM merchants WHERE merchants_id IN ( SELECT merchants_id FROM merchants LEFT JOIN merchant_lists ON (merchant_lists_merchant_id = merchants_id) LEFT JOIN threads ON (threads_merchant_id = merchants_id) WHERE merchant_lists_merchant_id IS NULL AND threads_id IS NULL)";
        return query;
      }
    };
  }

  @Override
  public void insertMessageGaps(Collection<MerchantDetails> models) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(models);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the unused-merchant delete and returns the number of rows that executeUpdateDelete
   * reports, for example 1 in the three-merchant case above.
   */
  @Override
  public int countMessageGaps() {
    this.database.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and must be released once the transaction is
    // over, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = this.deleteUnusedStatement.acquire();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    final int _result;
    try {
      _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } catch (Throwable _t) {
      this.database.endTransaction();
      this.deleteUnusedStatement.release(_stmt);
      throw _t;
    }
    // Normal path: commit first, then hand the statement back.
    this.database.endTransaction();
    // release the shared statement for reuse
    this.deleteUnusedStatement.release(_stmt);
    return _result;
  }

  /**
   * Deletes the merchant whose id equals the argument; an unknown id deletes nothing and does not
   * fail.
   */
  @Override
  public void deleteMessageGapsByThread(long merchantId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    _stmt.bindLong(1, merchantId);
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // release the shared statement for reuse
      this.deleteByIdStatement.release(_stmt);
    }
  }
}
