/*
 * Stores Thread2 objects in the countries table, one row each with iso and name columns, through a
 * Room insertion adapter. The single write method inserts the whole collection in one transaction,
 * so a failure partway through keeps none of it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.criteria.model.Thread2;

public final class CountryDao implements UserTypeBannerSink {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Thread2> insertAdapter;

  public CountryDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Thread2>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a key or unique constraint replaces the
        // existing row instead of raising an error.
        return "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Thread2 value) {
        // Nulls are bound explicitly because SQLite's bindString rejects a null value.
        if (value.iso == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.iso);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
  }

  @Override
  public void insertUserTypeBanners(Collection<Thread2> models) {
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
}
