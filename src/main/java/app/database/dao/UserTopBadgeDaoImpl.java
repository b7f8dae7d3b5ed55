package app.database.dao;

import app.criteria.model.UserTopBadge;

import java.util.Collection;
import java.util.List;

public final class UserTopBadgeDaoImpl implements UserTopBadgeDao {

  public final s.a0.o database;
  public final s.a0.k<UserTopBadge> insertionAdapter;
  public final s.a0.y_2 deleteOrphanedStatement;

  public UserTopBadgeDaoImpl(final s.a0.o database) {
    this.database = database;
    this.insertionAdapter = new s.a0.k<UserTopBadge>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE overwrites any row conflicting on a unique or primary key; order is
        // bound third to match the column list.
        return "INSERT OR REPLACE INTO `users_top_badges` (`users_top_badges_badge_id`,`users_top_badges_user_id`,`users_top_badges_order`) " +
          "VALUES (?,?,?)";
      }

      @Override
      public void d(final s.c0.a.g statement, final UserTopBadge userTopBadge) {
        statement.k(1, userTopBadge.badgeId);
        statement.k(2, userTopBadge.userId);
        statement.k(3, userTopBadge.order);
      }
    };

    this.deleteOrphanedStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        // Only the users table is checked, so a badge row lives exactly as long as its user.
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
    database.b();
    database.a();
    database.k();
    try {
      insertionAdapter.e(badges);
      database.p();
    } finally {
      database.l();
    }
  }

  @Override
  public int deleteOrphaned() {
    database.b();
    s.c0.a.g statement = deleteOrphanedStatement.a();
    database.a();
    database.k();
    int result;
    try {
      result = statement.Q();
      database.p();
    } catch (Throwable throwable) {
      database.l();
      deleteOrphanedStatement.c(statement);
      throw throwable;
    }
    database.l();
    // release the shared statement
    if (statement == deleteOrphanedStatement.c) {
      deleteOrphanedStatement.a_4.set(false);
    }
    return result;
  }

  @Override
  public void deleteByUserIds(List<Long> userIds) {
    // One placeholder is produced per element of userIds, so the statement text differs with the
    // list size.
    String query = f.c.a.a.a.M(userIds, f.c.a.a.a.O(database, "DELETE FROM users_top_badges " +
      "WHERE users_top_badges_user_id IN ("), ")");
    s.c0.a.g statement = database.e(query);

    // Every element consumes one index starting at 1, including nulls, keeping the later ids on
    // their placeholders.
    int stmtIndex = 1;
    for (Long userId : userIds) {
      if (userId == null) {
        statement.o(stmtIndex);
      } else {
        statement.k(stmtIndex, userId);
      }
      stmtIndex++;
    }

    database.a();
    database.k();
    try {
      statement.Q();
      database.p();
    } finally {
      database.l();
    }
  }
}
