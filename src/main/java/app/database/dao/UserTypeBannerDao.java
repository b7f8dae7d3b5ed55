/*
 * Implements SyncDao2 over the user_type_banners table. It writes SyncRecord banners, each
 * carrying a user id. It removes banners either for given user ids or when no users row has that
 * id. The insert adapter and the orphan delete are built once in the constructor, while the delete
 * by ids is compiled on each call. Each write runs in its own transaction ended in a finally
 * block.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.helpers.CommonHelpers;
import app.criteria.model.SyncRecord;

import java.util.Collection;
import java.util.List;

public final class UserTypeBannerDao implements SyncDao2 {
  public final RoomDatabase __db;
  /**
   * Writes fourteen columns per SyncRecord. INSERT OR REPLACE overwrites a row that conflicts on a
   * key instead of failing.
   */
  public final EntityInsertionAdapter<SyncRecord> __insertionAdapterOfUserTypeBanner;
  /**
   * Used by deleteAll; it targets banners whose user id has no row in users.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanBanners;

  public UserTypeBannerDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTypeBanner = new EntityInsertionAdapter<SyncRecord>(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_background_style`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_caption`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_expanded_by_default`,`user_type_banners_icon_url`,`user_type_banners_title`,`user_type_banners_tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return _query;
      }

      // Binds fields in the INSERT's column order. User id and banner type are longs; every string
      // field becomes NULL when absent.
      @Override
      public void bind(SupportSQLiteStatement stmt, SyncRecord value) {
        stmt.bindLong(1, value.userId);
        if (value.backgroundStyle == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.backgroundStyle);
        }
        if (value.bannerDisplayType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bannerDisplayType);
        }
        stmt.bindLong(4, value.bannerType);
        if (value.button1Text == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.button1Text);
        }
        if (value.button2Text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.button2Text);
        }
        if (value.caption == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.caption);
        }
        if (value.description == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.description);
        }
        if (value.destination1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.destination1);
        }
        if (value.destination2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.destination2);
        }
        // The boolean is stored as 1 for true and 0 for false, since the column is bound as an
        // integer.
        final int _tmp = value.expandedByDefault ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.iconUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.iconUrl);
        }
        if (value.title == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.title);
        }
        if (value.tag == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.tag);
        }
      }
    };
    this.__preparedStmtOfDeleteOrphanBanners = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The correlated NOT EXISTS checks each banner against users, so banners with a matching
        // users_id stay.
        final String _query = "DELETE FROM user_type_banners WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_type_banners_user_id)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Collection<SyncRecord> banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTypeBanner.insert(banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphanBanners.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphanBanners.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final List<Long> userIds) {
    final StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(__db, "DELETE FROM user_type_banners WHERE user_type_banners_user_id IN (");
    // The binding loop assumes the helper wrote one placeholder per element of userIds.
    final String _sql = CommonHelpers.appendListSize(userIds, _stringBuilder, ")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
