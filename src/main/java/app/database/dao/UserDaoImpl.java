package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.UserEntity;
import app.criteria.model.UserStatisticsEntity;
import app.database.relation.UserWithStatistics;
import app.mapper.PriceComparisonMappingKt;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Reads and writes the users and user_statistics tables. Every write runs between k() and l() on
 * the database, and p() is reached only after the write returned without throwing.
 */
public final class UserDaoImpl implements ThreadBadgeDao {
   public final o database;
   public final k<UserEntity> userInsertionAdapter;
   public final k<UserStatisticsEntity> userStatisticsInsertionAdapter;
   public final y_2 updateFollowedIgnoredStatement;
   public final y_2 deleteOrphanedUsersStatement;
   public final y_2 updateFlagsStatement;
   public final y_2 setFollowedStatement;
   public final y_2 setIgnoredStatement;
   public final y_2 setMessageableStatement;

   public UserDaoImpl(o database) {
      this.database = database;
      // Placeholder n binds to the nth column named here, so adding or reordering a column means
      // renumbering every later bind in d(). With INSERT OR REPLACE, a row that hits an existing
      // key replaces the old row instead of failing.
      this.userInsertionAdapter = new k<UserEntity>(database) {
         public String createQuery() {
            return "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_status`,`users_thread_count`,`users_title`,`users_title_style`,`users_user_type_icon_url`,`users_user_type_expired_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         public void d(g statement, UserEntity user) {
            // Booleans go in as 1 or 0, and nullable strings go in as NULL through o(n). The
            // reader in observeUserWithStatistics treats any nonzero integer as true and checks
            // isNull before reading text.
            statement.k(1, user.id);
            statement.k(2, user.bestBadge);
            statement.k(3, (long)user.activeThreadCount);
            statement.k(4, (long)(user.canIgnore ? 1 : 0));
            statement.k(5, (long)user.commentCount);
            statement.f(6, user.commentsPerDay);
            if (user.description == null) {
               statement.o(7);
            } else {
               statement.d(7, user.description);
            }

            statement.k(8, (long)user.flags);
            statement.k(9, (long)(user.followable ? 1 : 0));
            statement.k(10, (long)(user.followed ? 1 : 0));
            statement.k(11, (long)(user.hasProfileUserTypeBanner ? 1 : 0));
            statement.k(12, (long)(user.hasThreadUserTypeBanner ? 1 : 0));
            if (user.iconDetailUrl == null) {
               statement.o(13);
            } else {
               statement.d(13, user.iconDetailUrl);
            }

            if (user.iconListUrl == null) {
               statement.o(14);
            } else {
               statement.d(14, user.iconListUrl);
            }

            statement.k(15, (long)(user.ignored ? 1 : 0));
            statement.k(16, user.joined);
            statement.k(17, (long)user.likesReceived);
            statement.k(18, (long)(user.messageable ? 1 : 0));
            if (user.pepperUrl == null) {
               statement.o(19);
            } else {
               statement.d(19, user.pepperUrl);
            }

            if (user.status == null) {
               statement.o(20);
            } else {
               statement.d(20, user.status);
            }

            statement.k(21, (long)user.threadCount);
            if (user.title == null) {
               statement.o(22);
            } else {
               statement.d(22, user.title);
            }

            // titleStyle is stored as the string from toStringValue and read back through
            // toPriceComparison, so the two mappings must round-trip every value. A null from the
            // mapping is stored as NULL.
            String titleStyle = PriceComparisonMappingKt.toStringValue(user.titleStyle);
            if (titleStyle == null) {
               statement.o(23);
            } else {
               statement.d(23, titleStyle);
            }

            if (user.userTypeIconUrl == null) {
               statement.o(24);
            } else {
               statement.d(24, user.userTypeIconUrl);
            }

            if (user.userTypeExpiredIconUrl == null) {
               statement.o(25);
            } else {
               statement.d(25, user.userTypeExpiredIconUrl);
            }

            if (user.username == null) {
               statement.o(26);
            } else {
               statement.d(26, user.username);
            }

         }
      };
      // Eleven columns and eleven placeholders. The averages and the percentage are bound as
      // doubles through f(), and the counts as longs widened from int.
      this.userStatisticsInsertionAdapter = new k<UserStatisticsEntity>(database) {
         public String createQuery() {
            return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         public void d(g statement, UserStatisticsEntity statistics) {
            statement.k(1, statistics.id);
            statement.f(2, statistics.averageDealTemp);
            statement.k(3, (long)statistics.commentCount);
            statement.k(4, (long)statistics.dealCommentCount);
            statement.k(5, (long)statistics.dealCount);
            statement.k(6, (long)statistics.discussionCommentCount);
            statement.k(7, (long)statistics.discussionCount);
            statement.k(8, (long)statistics.followerCount);
            statement.k(9, (long)statistics.hottestDealTemp);
            statement.k(10, (long)statistics.likeCount);
            statement.f(11, statistics.percentageOfHotDeals);
         }
      };
      this.updateFollowedIgnoredStatement = new y_2(database) {
         public String createQuery() {
            // There is no WHERE clause, so one execution sets users_followed and users_ignored on
            // every row of users.
            return "\n            UPDATE users\n                SET users_followed = ?,\n                    users_ignored = ?\n        ";
         }
      };
      this.deleteOrphanedUsersStatement = new y_2(database) {
         public String createQuery() {
            // A user survives if some comments, threads, additional_info, user_lists or
            // conversations row refers to it, or if users_flags is 1. Conversations match on
            // conversations_id itself, so a conversation keeps the user whose id equals that
            // conversation's id.
            return "\n            DELETE FROM users\n            WHERE users_id IN (\n                SELECT users_id\n                FROM users\n                LEFT JOIN comments ON (comments_user_id = users_id)\n                LEFT JOIN threads ON (threads_user_id = users_id)\n                LEFT JOIN additional_info ON (additional_info_user_id = users_id)\n                LEFT JOIN user_lists ON (user_lists_user_id = users_id)\n                LEFT JOIN conversations ON (conversations_id = users_id)\n                WHERE comments_id IS NULL\n                AND threads_id IS NULL\n                AND additional_info_id IS NULL\n                AND user_lists_user_id IS NULL\n                AND conversations_id IS NULL\n                AND users_flags != 1)\n        ";
         }
      };
      this.updateFlagsStatement = new y_2(database) {
         public String createQuery() {
            // Moves every row from one flag value to another. For example, binding 0 then 1 turns
            // every users_flags of 1 into 0.
            return "\n            UPDATE users\n                SET users_flags = ?\n                WHERE users_flags = ?\n        ";
         }
      };
      this.setFollowedStatement = new y_2(database) {
         public String createQuery() {
            return "\n            UPDATE users\n                SET users_followed = ?\n                WHERE users_id = ?\n        ";
         }
      };
      this.setIgnoredStatement = new y_2(database) {
         public String createQuery() {
            return "\n            UPDATE users\n                SET users_ignored = ?\n                WHERE users_id = ?\n        ";
         }
      };
      this.setMessageableStatement = new y_2(database) {
         public String createQuery() {
            // Rows are matched by users_username, not users_id. A NULL never satisfies "=" in SQL,
            // so a null username updates nothing.
            return "\n            UPDATE users\n                SET users_messageable = ?\n                WHERE users_username = ?\n        ";
         }
      };
   }

   /**
    * The whole collection goes through one transaction. If any row throws, p() is skipped for all
    * of them.
    */
   public void insertAll(Collection<? extends UserEntity> users) {
      this.database.b();
      this.database.a();
      this.database.k();

      try {
         this.userInsertionAdapter.e(users);
         this.database.p();
      } finally {
         this.database.l();
      }

   }

   /**
    * newFlags binds to the SET placeholder and currentFlags to the WHERE placeholder, in that
    * order. For example, countBetween(1, 0) rewrites users_flags 1 to 0 on every matching row.
    * Returns the value from Q().
    */
   public int countBetween(int currentFlags, int newFlags) {
      this.database.b();
      g statement = this.updateFlagsStatement.a();
      statement.k(1, (long)newFlags);
      statement.k(2, (long)currentFlags);
      this.database.a();
      this.database.k();

      int updated;
      try {
         updated = statement.Q();
         this.database.p();
      } finally {
         this.database.l();
         this.updateFlagsStatement.c(statement);
      }

      return updated;
   }

   /**
    * followed and ignored are bound as 1 or 0 and land on every user row, because the statement
    * has no WHERE clause.
    */
   public int countFlags(boolean followed, boolean ignored) {
      this.database.b();
      g statement = this.updateFollowedIgnoredStatement.a();
      statement.k(1, (long)(followed ? 1 : 0));
      statement.k(2, (long)(ignored ? 1 : 0));
      this.database.a();
      this.database.k();

      int updated;
      try {
         updated = statement.Q();
         this.database.p();
      } finally {
         this.database.l();
         this.updateFollowedIgnoredStatement.c(statement);
      }

      return updated;
   }

   /**
    * Only the row with this users_id changes; an id that is not present updates nothing.
    */
   public void setIgnored(long userId, boolean ignored) {
      this.database.b();
      g statement = this.setIgnoredStatement.a();
      statement.k(1, (long)(ignored ? 1 : 0));
      statement.k(2, userId);
      this.database.a();
      this.database.k();

      try {
         statement.Q();
         this.database.p();
      } finally {
         this.database.l();
         this.setIgnoredStatement.c(statement);
      }

   }

   /**
    * Which rows go is fixed entirely by the statement text, so nothing is bound before execution.
    */
   public int deleteOrphanedUsers() {
      this.database.b();
      g statement = this.deleteOrphanedUsersStatement.a();
      this.database.a();
      this.database.k();

      int deleted;
      try {
         deleted = statement.Q();
         this.database.p();
      } finally {
         this.database.l();
         this.deleteOrphanedUsersStatement.c(statement);
      }

      return deleted;
   }

   /**
    * The array length comes from getCount() before iteration, so every slot gets filled, and an
    * empty table gives a zero-length array. ORDER BY makes the ids ascend.
    */
   public long[] getAllUserIds() {
      w_2 query = w_2.c("\n            SELECT users_id\n                FROM users\n                ORDER BY users_id\n        ", 0);
      this.database.b();
      // The finally block closes the cursor and then calls g() on the query, whether reading
      // succeeded or threw.
      Cursor cursor = b.b(this.database, query, false, null);

      long[] ids;
      try {
         ids = new long[cursor.getCount()];

         int index;
         for(index = 0; cursor.moveToNext(); ++index) {
            ids[index] = cursor.getLong(0);
         }
      } finally {
         cursor.close();
         query.g();
      }

      return ids;
   }

   /**
    * messageable goes in as 1 or 0. A null username is bound as NULL and matches no row.
    */
   public void setMessageable(String username, boolean messageable) {
      this.database.b();
      g statement = this.setMessageableStatement.a();
      statement.k(1, (long)(messageable ? 1 : 0));
      if (username == null) {
         statement.o(2);
      } else {
         statement.d(2, username);
      }

      this.database.a();
      this.database.k();

      try {
         statement.Q();
         this.database.p();
      } finally {
         this.database.l();
         this.setMessageableStatement.c(statement);
      }

   }

   /**
    * INNER JOIN drops a user that has no matching user_statistics row. In that case the callable
    * yields null, just as it does for an unknown id. Only the first cursor row is read.
    */
   public q.a.z1.e<UserWithStatistics> observeUserWithStatistics(long userId) {
      final w_2 query = w_2.c("\n            SELECT *\n            FROM users\n            INNER JOIN user_statistics\n                ON users_id = user_statistics_id\n            WHERE users_id = ?\n        ", 1);
      query.k(1, userId);
      return CoroutinesRoom.a(this.database, false, new String[]{"users", "user_statistics"}, new Callable<UserWithStatistics>() {
         public UserWithStatistics call() {
            Cursor cursor = b.b(UserDaoImpl.this.database, query, false, null);

            UserWithStatistics result;
            try {
               // Every column name carries its table prefix, so under SELECT * over both tables
               // each name occurs once. A lookup by name therefore cannot land on the other
               // table's column.
               int userIdIndex = n.m(cursor, "users_id");
               int bestBadgeIndex = n.m(cursor, "users_best_badge");
               int activeThreadCountIndex = n.m(cursor, "users_active_thread_count");
               int canIgnoreIndex = n.m(cursor, "users_can_ignore");
               int commentCountIndex = n.m(cursor, "users_comment_count");
               int commentsPerDayIndex = n.m(cursor, "users_comments_per_day");
               int descriptionIndex = n.m(cursor, "users_description");
               int flagsIndex = n.m(cursor, "users_flags");
               int followableIndex = n.m(cursor, "users_followable");
               int followedIndex = n.m(cursor, "users_followed");
               int hasProfileBannerIndex = n.m(cursor, "users_has_profile_user_type_banner");
               int hasThreadBannerIndex = n.m(cursor, "users_has_thread_user_type_banner");
               int iconDetailUrlIndex = n.m(cursor, "users_icon_detail_url");
               int iconListUrlIndex = n.m(cursor, "users_icon_list_url");
               int ignoredIndex = n.m(cursor, "users_ignored");
               int joinedIndex = n.m(cursor, "users_joined");
               int likesReceivedIndex = n.m(cursor, "users_likes_received");
               int messageableIndex = n.m(cursor, "users_messageable");
               int pepperUrlIndex = n.m(cursor, "users_pepper_url");
               int statusIndex = n.m(cursor, "users_status");
               int threadCountIndex = n.m(cursor, "users_thread_count");
               int titleIndex = n.m(cursor, "users_title");
               int titleStyleIndex = n.m(cursor, "users_title_style");
               int userTypeIconUrlIndex = n.m(cursor, "users_user_type_icon_url");
               int userTypeExpiredIconUrlIndex = n.m(cursor, "users_user_type_expired_icon_url");
               int usernameIndex = n.m(cursor, "users_username");
               int statisticsIdIndex = n.m(cursor, "user_statistics_id");
               int averageDealTempIndex = n.m(cursor, "user_statistics_average_deal_temp");
               int statisticsCommentCountIndex = n.m(cursor, "user_statistics_comment_count");
               int dealCommentCountIndex = n.m(cursor, "user_statistics_deal_comment_count");
               int dealCountIndex = n.m(cursor, "user_statistics_deal_count");
               int discussionCommentCountIndex = n.m(cursor, "user_statistics_discussion_comment_count");
               int discussionCountIndex = n.m(cursor, "user_statistics_discussion_count");
               int followerCountIndex = n.m(cursor, "user_statistics_follower_count");
               int hottestDealTempIndex = n.m(cursor, "user_statistics_hottest_deal_temp");
               int likeCountIndex = n.m(cursor, "user_statistics_like_count");
               int percentageOfHotDealsIndex = n.m(cursor, "user_statistics_percentage_of_hot_deals");
               // When moveToFirst() fails there is no joined row, and the result is null rather
               // than a UserWithStatistics holding two nulls.
               if (cursor.moveToFirst()) {
                  // An entity is only built when at least one of its columns is non-null
                  UserEntity user;
                  if (!cursor.isNull(userIdIndex) || !cursor.isNull(bestBadgeIndex) || !cursor.isNull(activeThreadCountIndex) || !cursor.isNull(canIgnoreIndex) || !cursor.isNull(commentCountIndex) || !cursor.isNull(commentsPerDayIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(flagsIndex) || !cursor.isNull(followableIndex) || !cursor.isNull(followedIndex) || !cursor.isNull(hasProfileBannerIndex) || !cursor.isNull(hasThreadBannerIndex) || !cursor.isNull(iconDetailUrlIndex) || !cursor.isNull(iconListUrlIndex) || !cursor.isNull(ignoredIndex) || !cursor.isNull(joinedIndex) || !cursor.isNull(likesReceivedIndex) || !cursor.isNull(messageableIndex) || !cursor.isNull(pepperUrlIndex) || !cursor.isNull(statusIndex) || !cursor.isNull(threadCountIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(titleStyleIndex) || !cursor.isNull(userTypeIconUrlIndex) || !cursor.isNull(userTypeExpiredIconUrlIndex) || !cursor.isNull(usernameIndex)) {
                     user = new UserEntity();
                     user.id = cursor.getLong(userIdIndex);
                     user.bestBadge = cursor.getLong(bestBadgeIndex);
                     user.activeThreadCount = cursor.getInt(activeThreadCountIndex);
                     boolean flag;
                     if (cursor.getInt(canIgnoreIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.canIgnore = flag;
                     user.commentCount = cursor.getInt(commentCountIndex);
                     user.commentsPerDay = cursor.getDouble(commentsPerDayIndex);
                     String text;
                     if (cursor.isNull(descriptionIndex)) {
                        text = null;
                     } else {
                        text = cursor.getString(descriptionIndex);
                     }

                     user.description = text;
                     user.flags = cursor.getInt(flagsIndex);
                     if (cursor.getInt(followableIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.followable = flag;
                     if (cursor.getInt(followedIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.followed = flag;
                     if (cursor.getInt(hasProfileBannerIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.hasProfileUserTypeBanner = flag;
                     if (cursor.getInt(hasThreadBannerIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.hasThreadUserTypeBanner = flag;
                     String otherText;
                     if (cursor.isNull(iconDetailUrlIndex)) {
                        otherText = null;
                     } else {
                        otherText = cursor.getString(iconDetailUrlIndex);
                     }

                     user.iconDetailUrl = otherText;
                     if (cursor.isNull(iconListUrlIndex)) {
                        text = null;
                     } else {
                        text = cursor.getString(iconListUrlIndex);
                     }

                     user.iconListUrl = text;
                     if (cursor.getInt(ignoredIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.ignored = flag;
                     user.joined = cursor.getLong(joinedIndex);
                     user.likesReceived = cursor.getInt(likesReceivedIndex);
                     if (cursor.getInt(messageableIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.messageable = flag;
                     if (cursor.isNull(pepperUrlIndex)) {
                        otherText = null;
                     } else {
                        otherText = cursor.getString(pepperUrlIndex);
                     }

                     user.pepperUrl = otherText;
                     if (cursor.isNull(statusIndex)) {
                        text = null;
                     } else {
                        text = cursor.getString(statusIndex);
                     }

                     user.status = text;
                     user.threadCount = cursor.getInt(threadCountIndex);
                     if (cursor.isNull(titleIndex)) {
                        otherText = null;
                     } else {
                        otherText = cursor.getString(titleIndex);
                     }

                     user.title = otherText;
                     if (cursor.isNull(titleStyleIndex)) {
                        text = null;
                     } else {
                        text = cursor.getString(titleStyleIndex);
                     }

                     user.titleStyle = PriceComparisonMappingKt.toPriceComparison(text);
                     if (cursor.isNull(userTypeIconUrlIndex)) {
                        text = null;
                     } else {
                        text = cursor.getString(userTypeIconUrlIndex);
                     }

                     user.userTypeIconUrl = text;
                     if (cursor.isNull(userTypeExpiredIconUrlIndex)) {
                        otherText = null;
                     } else {
                        otherText = cursor.getString(userTypeExpiredIconUrlIndex);
                     }

                     user.userTypeExpiredIconUrl = otherText;
                     if (cursor.isNull(usernameIndex)) {
                        text = null;
                     } else {
                        text = cursor.getString(usernameIndex);
                     }

                     user.username = text;
                  } else {
                     user = null;
                  }

                  UserStatisticsEntity statistics;
                  // This is the same all-columns null check as for the user. On any returned row,
                  // the join condition makes user_statistics_id equal to users_id.
                  if (!cursor.isNull(statisticsIdIndex) || !cursor.isNull(averageDealTempIndex) || !cursor.isNull(statisticsCommentCountIndex) || !cursor.isNull(dealCommentCountIndex) || !cursor.isNull(dealCountIndex) || !cursor.isNull(discussionCommentCountIndex) || !cursor.isNull(discussionCountIndex) || !cursor.isNull(followerCountIndex) || !cursor.isNull(hottestDealTempIndex) || !cursor.isNull(likeCountIndex) || !cursor.isNull(percentageOfHotDealsIndex)) {
                     statistics = new UserStatisticsEntity();
                     statistics.id = cursor.getLong(statisticsIdIndex);
                     statistics.averageDealTemp = cursor.getDouble(averageDealTempIndex);
                     statistics.commentCount = cursor.getInt(statisticsCommentCountIndex);
                     statistics.dealCommentCount = cursor.getInt(dealCommentCountIndex);
                     statistics.dealCount = cursor.getInt(dealCountIndex);
                     statistics.discussionCommentCount = cursor.getInt(discussionCommentCountIndex);
                     statistics.discussionCount = cursor.getInt(discussionCountIndex);
                     statistics.followerCount = cursor.getInt(followerCountIndex);
                     statistics.hottestDealTemp = cursor.getInt(hottestDealTempIndex);
                     statistics.likeCount = cursor.getInt(likeCountIndex);
                     statistics.percentageOfHotDeals = cursor.getDouble(percentageOfHotDealsIndex);
                  } else {
                     statistics = null;
                  }

                  result = new UserWithStatistics(user, statistics);
               } else {
                  result = null;
               }
            } finally {
               cursor.close();
            }

            return result;
         }

         // The query is released once the flow's callable is collected
         protected void finalize() {
            query.g();
         }
      });
   }

   /**
    * The user is inserted first, then the statistics, in one transaction. p() is reached only
    * after both inserts return.
    */
   public void insertWithStatistics(UserEntity user, UserStatisticsEntity statistics) {
      this.database.b();
      this.database.a();
      this.database.k();

      try {
         this.userInsertionAdapter.f(user);
         this.userStatisticsInsertionAdapter.f(statistics);
         this.database.p();
      } finally {
         this.database.l();
      }

   }

   /**
    * This writes users_followed for the given users_id. The value binds first and the id second,
    * matching SET before WHERE.
    */
   public void setEnabled(long userId, boolean followed) {
      this.database.b();
      g statement = this.setFollowedStatement.a();
      statement.k(1, (long)(followed ? 1 : 0));
      statement.k(2, userId);
      this.database.a();
      this.database.k();

      try {
         statement.Q();
         this.database.p();
      } finally {
         this.database.l();
         this.setFollowedStatement.c(statement);
      }

   }
}
