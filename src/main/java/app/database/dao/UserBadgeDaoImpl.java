/*
 * Stores per-user badge progress in users_badges through Room, implementing RecordDao. Badges are
 * inserted as one replacing batch; count runs the orphan delete, removing badges whose user has no
 * row in users, and returns how many went; deleteByIds removes every badge of the listed users.
 * Each write runs in its own transaction.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.Badge2;
import app.helpers.CommonHelpers;
import java.util.Collection;
import java.util.List;

public final class UserBadgeDaoImpl implements RecordDao {
   private final RoomDatabase database;

   private final EntityInsertionAdapter<Badge2> insertAdapter;

   private final SharedSQLiteStatement deleteOrphansStatement;

   public UserBadgeDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<Badge2>(database) {
         @Override
         public String createQuery() {
            // Every column is numeric and bound directly in bind, so no null handling is needed; a
            // row conflicting on a unique key is replaced.
            return "INSERT OR REPLACE INTO `users_badges` (`users_badges_badge_id`,`users_badges_user_id`,`users_badges_current_progress`,`users_badges_earned`,`users_badges_needed_progress`,`users_badges_position`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Badge2 value) {
            statement.bindLong(1, value.badgeId);
            statement.bindLong(2, value.userId);
            statement.bindLong(3, value.currentProgress);
            statement.bindLong(4, value.earned);
            statement.bindLong(5, value.neededProgress);
            statement.bindLong(6, value.position);
         }
      };
      this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // A badge is kept only while users holds a row whose users_id equals its user id.
            return "DELETE FROM users_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_badges_user_id)";
         }
      };
   }

   @Override
   public void insertAll(Collection<Badge2> entities) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         this.insertAdapter.insert(entities);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int count() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteOrphansStatement.acquire();
      this.database.beginTransaction();
      try {
         // The result is the number of orphaned badge rows this call deleted.
         int _result = stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         this.deleteOrphansStatement.release(stmt);
      }
   }

   @Override
   public void deleteByIds(List<Long> ids) {
      // The ids are user ids matched against users_badges_user_id, so each listed user loses all
      // their badges; one placeholder per element is bound from index 1, and null elements bind
      // NULL and match nothing.
      StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(this.database,"DELETE FROM users_badges WHERE users_badges_user_id IN (");
      String _sql = CommonHelpers.appendListSize(ids, _stringBuilder, ")");
      // Compiled on each call because the placeholder count follows the list size.
      SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      int _argIndex = 1;
      for (Long _item : ids) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }
         _argIndex ++;
      }
      this.database.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }
}
