/*
 * Maintains users_top_badges, where each row holds a badge id, a user id and an order value.
 * insertAll upserts a batch, and deleteOrphaned removes badges whose user row no longer exists and
 * returns how many it removed. deleteByUserIds removes all badges of the given users through a
 * statement built for the size of the list. Each write runs in its own transaction, which rolls
 * back if the write throws.
 */
package app.database.dao;

import androidx.room.util.StringUtil;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.UserTopBadge;

import java.util.Collection;
import java.util.List;

public final class UserTopBadgeDaoImpl implements UserTopBadgeDao {

  public final RoomDatabase database;
  public final EntityInsertionAdapter<UserTopBadge> insertionAdapter;
  public final SharedSQLiteStatement deleteOrphanedStatement;

  public UserTopBadgeDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserTopBadge>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the stored row instead of failing; the
        // table schema decides which columns conflict.
        return "INSERT OR REPLACE INTO `users_top_badges` (`users_top_badges_badge_id`,`users_top_badges_user_id`,`users_top_badges_order`) " +
          "VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserTopBadge userTopBadge) {
        statement.bindLong(1, userTopBadge.badgeId);
        statement.bindLong(2, userTopBadge.userId);
        statement.bindLong(3, userTopBadge.order);
      }
    };

    this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Any badge whose users_top_badges_user_id matches no users_id is deleted.
        return "DELETE FROM users_top_badges " +
          "WHERE NOT EXISTS ( " +
          "SELECT 1 " +
          "FROM users " +
          "WHERE users_id = users_top_badges_user_id" +
          ")";
      }
    };
  }

  @Override
  public void insertAll(Collection<UserTopBadge> badges) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The batch is written in one transaction, so an exception leaves none of it stored.
      insertionAdapter.insert(badges);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteOrphaned() {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteOrphanedStatement.acquire();
    database.assertNotMainThread();
    database.beginTransaction();
    int result;
    try {
      // The number of badges removed becomes the result, and the shared statement is released on
      // either path.
      result = statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable throwable) {
      database.endTransaction();
      deleteOrphanedStatement.release(statement);
      throw throwable;
    }
    database.endTransaction();
    // release the shared statement
    deleteOrphanedStatement.release(statement);
    return result;
  }

  @Override
  public void deleteByUserIds(List<Long> userIds) {
    database.assertNotSuspendingTransaction();
    StringBuilder sql = new StringBuilder("DELETE FROM users_top_badges " +
      "WHERE users_top_badges_user_id IN (");
    // For user ids [10, 11, 12] this appends ?,?,?, and the loop below binds 10, 11 and 12 at
    // indexes 1 to 3.
    StringUtil.appendPlaceholders(sql, userIds.size());
    sql.append(")");
    String query = sql.toString();
    // A new statement is compiled on each call because its text depends on the size of the list.
    SupportSQLiteStatement statement = database.compileStatement(query);

    int stmtIndex = 1;
    for (Long userId : userIds) {
      // A null element binds SQL NULL, which matches no row in an IN list.
      if (userId == null) {
        statement.bindNull(stmtIndex);
      } else {
        statement.bindLong(stmtIndex, userId);
      }
      stmtIndex++;
    }

    database.assertNotMainThread();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
