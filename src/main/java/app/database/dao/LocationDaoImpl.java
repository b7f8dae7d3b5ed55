/*
 * Implements LocationDao on a Room database for the locations table: insert writes a whole
 * collection with INSERT OR REPLACE, and deleteAll empties the table through a reusable shared
 * statement. Both run inside a transaction that commits only when the write finishes without
 * throwing.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.Location;

import java.util.Collection;

public final class LocationDaoImpl implements LocationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order must match the bind indexes 1 to 6 below; a row with an existing key
        // is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `locations` (`locations_id`,`locations_parent_id`,`locations_children_count`,`locations_depth`,`locations_name`,`locations_order`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final Location entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.parentId);
        statement.bindLong(3, entity.childrenCount);
        statement.bindLong(4, entity.depth);
        // A null name is stored as SQL NULL.
        if (entity.name == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.name);
        }
        statement.bindLong(6, entity.order);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM locations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Collection<Location> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter inserts each Location inside this transaction, so an exception rolls back
      // every row of the call.
      __insertionAdapterOfLocation.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire here pairs with release in finally, so the shared statement is returned even if the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
