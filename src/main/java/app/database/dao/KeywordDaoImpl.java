/*
 * Writes keyword rows to the keywords table through Room. Inserts go in as one replacing batch,
 * flags are changed afterwards per hash, and deletes either clear the table or drop keywords that
 * no keyword_lists row references by hash, both reporting how many rows went. Each method runs its
 * statement in its own transaction and returns shared statements to Room in a finally block.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.KeywordEntity;
import java.util.Collection;

public final class KeywordDaoImpl implements KeywordDao {
   private final RoomDatabase database;

   private final EntityInsertionAdapter<KeywordEntity> insertAdapter;

   private final SharedSQLiteStatement deleteAllStatement;

   private final SharedSQLiteStatement deleteOrphansStatement;

   private final SharedSQLiteStatement updateFlagStatement;

   public KeywordDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<KeywordEntity>(database) {
         @Override
         public String createQuery() {
            // A row that conflicts on a unique key is replaced outright, so re-inserting a keyword
            // also resets its flag to 0; updateFlag has to run after insertAll to set it.
            return "INSERT OR REPLACE INTO `keywords` (`keywords_flag`,`keywords_hash`,`keywords_instant_email`,`keywords_label`,`keywords_temperature`) VALUES (?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, KeywordEntity value) {
            // the flag is always stored as 0 on insert
            statement.bindLong(1, 0);
            if (value.hash == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.hash);
            }
            final int _tmp;
            // SQLite has no boolean type, so instantEmail is stored as 1 for true and 0 for false.
            _tmp = value.instantEmail ? 1 : 0;
            statement.bindLong(3, _tmp);
            if (value.label == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.label);
            }
            statement.bindLong(5, value.temperature);
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM keywords";
         }
      };
      this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // A keyword survives only while at least one keyword_lists row carries its hash; a
            // keyword with a null hash never matches and is always removed.
            return "DELETE FROM keywords WHERE NOT EXISTS ( SELECT 1 FROM keyword_lists WHERE keyword_lists_keyword_hash = keywords_hash)";
         }
      };
      this.updateFlagStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Changes only the flag; every row with the given hash is updated, and none if the
            // hash is unknown.
            return "UPDATE keywords SET keywords_flag = ? WHERE keywords_hash = ?";
         }
      };
   }

   @Override
   public void insertAll(Collection<KeywordEntity> keywords) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         this.insertAdapter.insert(keywords);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int deleteOrphans() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteOrphansStatement.acquire();
      this.database.beginTransaction();
      try {
         int _result = stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         this.deleteOrphansStatement.release(stmt);
      }
   }

   @Override
   public void updateFlag(String hash, int flag) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.updateFlagStatement.acquire();
      stmt.bindLong(1, flag);
      // A null hash binds NULL, which equality never matches, so no row is updated.
      if (hash == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, hash);
      }
      this.database.beginTransaction();
      try {
         // The affected-row count is discarded, so callers cannot tell whether the hash existed.
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.updateFlagStatement.release(stmt);
      }
   }

   @Override
   public int deleteAll() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
      this.database.beginTransaction();
      try {
         // Returns how many keywords were removed, 0 when the table was already empty.
         int _result = stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         this.deleteAllStatement.release(stmt);
      }
   }
}
