/*
 * Stores and reads user rows and per-user statistics rows through Room. Two insertion adapters
 * turn UserEntity and UserStatisticsEntity objects into INSERT OR REPLACE statements. Six shared
 * statements, reused between calls, perform bulk updates, single-user column changes and an orphan
 * delete. Every write method asserts it is off the main thread and not inside a suspending
 * transaction, then wraps its work in beginTransaction, setTransactionSuccessful and
 * endTransaction, so a throw rolls the change back. Shared statements are bound before the
 * transaction opens and handed back to their holder in the finally block after it ends. Reads use
 * either a one-shot cursor over the id column or a Flow that re-runs a users-to-statistics join
 * whenever either table changes.
 */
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
import app.database.model.UserWithStatistics;
import app.mapper.PriceComparisonMappingKt;

import java.util.Collection;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method here blocks the calling thread. The bind positions used by the adapters and the
 * column names read by the flow must match the column lists written in the queries, so adding a
 * column means editing the query, the binder and the reader together.
 */
public final class UserDaoImpl implements ThreadBadgeDao {
   /**
    * The database every adapter and statement below was created against; its transaction calls
    * frame each write.
    */
   public final RoomDatabase database;
   /**
    * Writes users rows. It is used by insertAll for bulk writes and by insertWithStatistics for a
    * single row.
    */
   public final EntityInsertionAdapter<UserEntity> userInsertionAdapter;
   /**
    * Writes user_statistics rows. It is only used inside insertWithStatistics.
    */
   public final EntityInsertionAdapter<UserStatisticsEntity> userStatisticsInsertionAdapter;
   /**
    * Its query has no WHERE clause, so executing it rewrites the followed and ignored columns of
    * every users row.
    */
   public final SharedSQLiteStatement updateFollowedIgnoredStatement;
   /**
    * Holds the orphan-delete query. Executing it removes users that nothing references and that
    * are not flagged 1.
    */
   public final SharedSQLiteStatement deleteOrphanedUsersStatement;
   /**
    * A compare-and-set on users_flags: rows whose flags equal one value are given another.
    */
   public final SharedSQLiteStatement updateFlagsStatement;
   /**
    * setFollowedStatement, setIgnoredStatement and setMessageableStatement each bind the new 0 or
    * 1 value first and the key second. The last of the three keys on username rather than id.
    */
   public final SharedSQLiteStatement setFollowedStatement;
   public final SharedSQLiteStatement setIgnoredStatement;
   public final SharedSQLiteStatement setMessageableStatement;

   /**
    * Builds the adapters and statements only as query holders. Room compiles each SQL string
    * lazily, when its adapter first inserts or its statement is first acquired.
    */
   public UserDaoImpl(RoomDatabase database) {
      this.database = database;
      this.userInsertionAdapter = new EntityInsertionAdapter<UserEntity>(database) {
         public String createQuery() {
            // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key
            // and then inserts the new one. Re-inserting a user therefore overwrites every column
            // rather than merging with the stored values.
            return "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_status`,`users_thread_count`,`users_title`,`users_title_style`,`users_user_type_icon_url`,`users_user_type_expired_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, UserEntity user) {
            // Bind positions 1 to 26 follow the column list in createQuery. Reordering either side
            // silently writes values into the wrong columns.
            statement.bindLong(1, user.id);
            statement.bindLong(2, user.bestBadge);
            statement.bindLong(3, (long)user.activeThreadCount);
            // Booleans are stored as 1 for true and 0 for false. The reader in
            // observeUserWithStatistics treats any non-zero value as true.
            statement.bindLong(4, (long)(user.canIgnore ? 1 : 0));
            statement.bindLong(5, (long)user.commentCount);
            // commentsPerDay is bound as a REAL through bindDouble, unlike the integer counts
            // around it.
            statement.bindDouble(6, user.commentsPerDay);
            // Each nullable text field is checked first and bound as SQL NULL when absent, so the
            // column keeps a real NULL that the reader can detect with isNull.
            if (user.description == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, user.description);
            }

            // flags is written as a plain integer. deleteOrphanedUsers spares rows whose flags
            // equal 1, and countBetween rewrites flags by exact match.
            statement.bindLong(8, (long)user.flags);
            statement.bindLong(9, (long)(user.followable ? 1 : 0));
            statement.bindLong(10, (long)(user.followed ? 1 : 0));
            statement.bindLong(11, (long)(user.hasProfileUserTypeBanner ? 1 : 0));
            statement.bindLong(12, (long)(user.hasThreadUserTypeBanner ? 1 : 0));
            if (user.iconDetailUrl == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, user.iconDetailUrl);
            }

            if (user.iconListUrl == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, user.iconListUrl);
            }

            statement.bindLong(15, (long)(user.ignored ? 1 : 0));
            statement.bindLong(16, user.joined);
            statement.bindLong(17, (long)user.likesReceived);
            statement.bindLong(18, (long)(user.messageable ? 1 : 0));
            if (user.pepperUrl == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, user.pepperUrl);
            }

            if (user.status == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, user.status);
            }

            statement.bindLong(21, (long)user.threadCount);
            if (user.title == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, user.title);
            }

            // titleStyle is turned into text by toStringValue before binding. A null result is
            // stored as NULL, and the reader converts the text back with toPriceComparison.
            String titleStyle = PriceComparisonMappingKt.toStringValue(user.titleStyle);
            if (titleStyle == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, titleStyle);
            }

            if (user.userTypeIconUrl == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, user.userTypeIconUrl);
            }

            if (user.userTypeExpiredIconUrl == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, user.userTypeExpiredIconUrl);
            }

            if (user.username == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, user.username);
            }

         }
      };
      // Statistics rows are written apart from users rows. insertWithStatistics is the method here
      // that writes both in one transaction.
      this.userStatisticsInsertionAdapter = new EntityInsertionAdapter<UserStatisticsEntity>(database) {
         public String createQuery() {
            // Eleven columns, bound in the listed order by the binder below, with the same
            // replace-on-conflict behaviour as the users insert.
            return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, UserStatisticsEntity statistics) {
            // Position 1 is the statistics id. observeUserWithStatistics joins it against
            // users_id, so a statistics row only shows up alongside the user whose id it carries.
            statement.bindLong(1, statistics.id);
            statement.bindDouble(2, statistics.averageDealTemp);
            statement.bindLong(3, (long)statistics.commentCount);
            statement.bindLong(4, (long)statistics.dealCommentCount);
            statement.bindLong(5, (long)statistics.dealCount);
            statement.bindLong(6, (long)statistics.discussionCommentCount);
            statement.bindLong(7, (long)statistics.discussionCount);
            statement.bindLong(8, (long)statistics.followerCount);
            // hottestDealTemp goes through an integer cast and is read back with getInt.
            // averageDealTemp at position 2 and percentageOfHotDeals at position 11 are bound as
            // doubles.
            statement.bindLong(9, (long)statistics.hottestDealTemp);
            statement.bindLong(10, (long)statistics.likeCount);
            statement.bindDouble(11, statistics.percentageOfHotDeals);
         }
      };
      this.updateFollowedIgnoredStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            // With no WHERE clause this update matches every row in users, so executeUpdateDelete
            // reports the table's row count at that moment.
            return "\n            UPDATE users\n                SET users_followed = ?,\n                    users_ignored = ?\n        ";
         }
      };
      this.deleteOrphanedUsersStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            // A user is deleted only when every LEFT JOIN finds no match and users_flags is not 1.
            // No match means no comment, thread, additional_info row, user_lists row or
            // conversations row links to the id; the conversations join compares conversations_id
            // itself with users_id. For example, a user with flags 0 and one comment survives. A
            // user with flags 1 and no references also survives. A user with flags 0 and no
            // references is removed.
            return "\n            DELETE FROM users\n            WHERE users_id IN (\n                SELECT users_id\n                FROM users\n                LEFT JOIN comments ON (comments_user_id = users_id)\n                LEFT JOIN threads ON (threads_user_id = users_id)\n                LEFT JOIN additional_info ON (additional_info_user_id = users_id)\n                LEFT JOIN user_lists ON (user_lists_user_id = users_id)\n                LEFT JOIN conversations ON (conversations_id = users_id)\n                WHERE comments_id IS NULL\n                AND threads_id IS NULL\n                AND additional_info_id IS NULL\n                AND user_lists_user_id IS NULL\n                AND conversations_id IS NULL\n                AND users_flags != 1)\n        ";
         }
      };
      this.updateFlagsStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            // Parameter 1 is the new flags value and parameter 2 the value to match; countBetween
            // binds them in that order.
            return "\n            UPDATE users\n                SET users_flags = ?\n                WHERE users_flags = ?\n        ";
         }
      };
      // Updates at most the rows with the given id. An unknown id changes nothing and raises no
      // error.
      this.setFollowedStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            return "\n            UPDATE users\n                SET users_followed = ?\n                WHERE users_id = ?\n        ";
         }
      };
      this.setIgnoredStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            return "\n            UPDATE users\n                SET users_ignored = ?\n                WHERE users_id = ?\n        ";
         }
      };
      this.setMessageableStatement = new SharedSQLiteStatement(database) {
         public String createQuery() {
            // Matches on users_username, so every row sharing that username is updated. A NULL
            // binding matches no row, because = never holds against NULL.
            return "\n            UPDATE users\n                SET users_messageable = ?\n                WHERE users_username = ?\n        ";
         }
      };
   }

   /**
    * All users are inserted inside one transaction, so a failure on any element rolls back the
    * ones already written. An empty collection commits an empty transaction.
    */
   public void insertAll(Collection<? extends UserEntity> users) {
      // These blocking calls throw when made from a suspending Room transaction or on the main
      // thread, before any transaction is opened. Every write method below repeats the pair.
      this.database.assertNotSuspendingTransaction();
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         this.userInsertionAdapter.insert(users);
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction commits only if setTransactionSuccessful has run. On an exception it
         // rolls back, and the exception propagates to the caller.
         this.database.endTransaction();
      }

   }

   /**
    * Writes rather than counts: every row whose flags equal currentFlags is set to newFlags, and
    * the return value is the number of rows changed. For example, countBetween(2, 0) on users with
    * flags 2, 2 and 1 sets the first two to 0 and returns 2.
    */
   public int countBetween(int currentFlags, int newFlags) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.updateFlagsStatement.acquire();
      // The binding order mirrors the SQL: the SET value newFlags goes first and the WHERE value
      // currentFlags second.
      statement.bindLong(1, (long)newFlags);
      statement.bindLong(2, (long)currentFlags);
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      int updated;
      try {
         updated = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Releasing after endTransaction returns the cached statement to its holder so the next
         // acquire can reuse it. Without the release, later acquires would keep compiling new
         // statements.
         this.updateFlagsStatement.release(statement);
      }

      return updated;
   }

   /**
    * Sets users_followed and users_ignored to the given values on all users at once. It returns
    * how many rows the update matched, which is every row, or 0 on an empty table.
    */
   public int countFlags(boolean followed, boolean ignored) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.updateFollowedIgnoredStatement.acquire();
      // followed goes to parameter 1 and ignored to parameter 2, each as 1 or 0.
      statement.bindLong(1, (long)(followed ? 1 : 0));
      statement.bindLong(2, (long)(ignored ? 1 : 0));
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      int updated;
      try {
         updated = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.updateFollowedIgnoredStatement.release(statement);
      }

      return updated;
   }

   /**
    * Sets users_ignored for one id. The changed-row count is discarded, so an absent id passes
    * silently.
    */
   public void setIgnored(long userId, boolean ignored) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.setIgnoredStatement.acquire();
      statement.bindLong(1, (long)(ignored ? 1 : 0));
      statement.bindLong(2, userId);
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.setIgnoredStatement.release(statement);
      }

   }

   /**
    * Returns how many users the orphan query removed. The result is 0 when every user is still
    * referenced or flagged 1.
    */
   public int deleteOrphanedUsers() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteOrphanedUsersStatement.acquire();
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      int deleted;
      try {
         deleted = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteOrphanedUsersStatement.release(statement);
      }

      return deleted;
   }

   public long[] getAllUserIds() {
      // The query takes no bind arguments. Ascending users_id order means the returned array comes
      // back sorted.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT users_id\n                FROM users\n                ORDER BY users_id\n        ", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      long[] ids;
      try {
         // The array is sized from getCount before iteration, so each moveToNext fills the next
         // slot. An empty table yields a zero-length array.
         ids = new long[cursor.getCount()];

         int index;
         for(index = 0; cursor.moveToNext(); ++index) {
            ids[index] = cursor.getLong(0);
         }
      } finally {
         cursor.close();
         // This one-shot query is released straight after use, unlike the flow query, whose
         // binding must survive later runs.
         query.release();
      }

      return ids;
   }

   /**
    * Sets users_messageable on rows whose username matches. No row count is returned.
    */
   public void setMessageable(String username, boolean messageable) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.setMessageableStatement.acquire();
      statement.bindLong(1, (long)(messageable ? 1 : 0));
      // A null username binds NULL instead of failing. Under the = comparison NULL matches no row,
      // so the call then changes nothing.
      if (username == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, username);
      }

      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.setMessageableStatement.release(statement);
      }

   }

   /**
    * Returns a Flow that runs the join when collected and again whenever Room reports a change to
    * users or user_statistics. Each run emits the pair for userId, or null when that user has no
    * statistics row with the same id.
    */
   public Flow<UserWithStatistics> observeUserWithStatistics(long userId) {
      // The INNER JOIN drops a user that has no statistics row with the same id, so such a user
      // produces no row at all.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM users\n            INNER JOIN user_statistics\n                ON users_id = user_statistics_id\n            WHERE users_id = ?\n        ", 1);
      query.bindLong(1, userId);
      // The listed table names decide which changes trigger a re-query; a table left out would not
      // refresh the flow. The false argument runs each query outside a transaction.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"users", "user_statistics"}, new Callable<UserWithStatistics>() {
         public UserWithStatistics call() {
            // The same query object, with userId still bound, is reused for every emission, so it
            // is not released in the finally block below.
            Cursor cursor = DBUtil.query(UserDaoImpl.this.database, query, false, null);

            UserWithStatistics result;
            try {
               // Each index is looked up by column name, and getColumnIndexOrThrow throws if the
               // join result lacks that column. The users_ and user_statistics_ prefixes keep the
               // two tables' column names from clashing under SELECT *.
               int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_id");
               int bestBadgeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_best_badge");
               int activeThreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_active_thread_count");
               int canIgnoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_can_ignore");
               int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_comment_count");
               int commentsPerDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_comments_per_day");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_description");
               int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_flags");
               int followableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_followable");
               int followedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_followed");
               int hasProfileBannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_has_profile_user_type_banner");
               int hasThreadBannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_has_thread_user_type_banner");
               int iconDetailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_icon_detail_url");
               int iconListUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_icon_list_url");
               int ignoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_ignored");
               int joinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_joined");
               int likesReceivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_likes_received");
               int messageableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_messageable");
               int pepperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_pepper_url");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_status");
               int threadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_thread_count");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_title");
               int titleStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_title_style");
               int userTypeIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_user_type_icon_url");
               int userTypeExpiredIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_user_type_expired_icon_url");
               int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_username");
               int statisticsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_id");
               int averageDealTempIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_average_deal_temp");
               int statisticsCommentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_comment_count");
               int dealCommentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_deal_comment_count");
               int dealCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_deal_count");
               int discussionCommentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_discussion_comment_count");
               int discussionCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_discussion_count");
               int followerCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_follower_count");
               int hottestDealTempIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_hottest_deal_temp");
               int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_like_count");
               int percentageOfHotDealsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_statistics_percentage_of_hot_deals");
               // Only the first row is read, and an empty result makes the emission null.
               if (cursor.moveToFirst()) {
                  // An entity is only built when at least one of its columns is non-null
                  UserEntity user;
                  // A matched row always has users_id set, because the join condition users_id =
                  // user_statistics_id cannot hold for NULL. This check therefore succeeds
                  // whenever a row comes back.
                  if (!cursor.isNull(userIdIndex) || !cursor.isNull(bestBadgeIndex) || !cursor.isNull(activeThreadCountIndex) || !cursor.isNull(canIgnoreIndex) || !cursor.isNull(commentCountIndex) || !cursor.isNull(commentsPerDayIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(flagsIndex) || !cursor.isNull(followableIndex) || !cursor.isNull(followedIndex) || !cursor.isNull(hasProfileBannerIndex) || !cursor.isNull(hasThreadBannerIndex) || !cursor.isNull(iconDetailUrlIndex) || !cursor.isNull(iconListUrlIndex) || !cursor.isNull(ignoredIndex) || !cursor.isNull(joinedIndex) || !cursor.isNull(likesReceivedIndex) || !cursor.isNull(messageableIndex) || !cursor.isNull(pepperUrlIndex) || !cursor.isNull(statusIndex) || !cursor.isNull(threadCountIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(titleStyleIndex) || !cursor.isNull(userTypeIconUrlIndex) || !cursor.isNull(userTypeExpiredIconUrlIndex) || !cursor.isNull(usernameIndex)) {
                     user = new UserEntity();
                     user.id = cursor.getLong(userIdIndex);
                     user.bestBadge = cursor.getLong(bestBadgeIndex);
                     user.activeThreadCount = cursor.getInt(activeThreadCountIndex);
                     boolean flag;
                     // Any non-zero stored integer reads back as true, matching the 1 or 0 the
                     // adapter writes.
                     if (cursor.getInt(canIgnoreIndex) != 0) {
                        flag = true;
                     } else {
                        flag = false;
                     }

                     user.canIgnore = flag;
                     user.commentCount = cursor.getInt(commentCountIndex);
                     user.commentsPerDay = cursor.getDouble(commentsPerDayIndex);
                     String text;
                     // Each text column is tested with isNull first, so a stored NULL stays null
                     // on the entity.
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

                     // The stored title-style text, possibly null, is converted back through
                     // toPriceComparison, the counterpart of toStringValue in the insert adapter.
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
                  // The same all-null test for the statistics half. The join condition also keeps
                  // user_statistics_id non-null on a matched row, so statistics is built whenever
                  // the user is.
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

                  // Both halves go into the result as built, even if one of them were null.
                  result = new UserWithStatistics(user, statistics);
               } else {
                  // No row for this id, because the user or its statistics row is absent, so the
                  // emission is null.
                  result = null;
               }
            } finally {
               // Only the cursor is closed after each run; the query stays bound for the next
               // invalidation.
               cursor.close();
            }

            return result;
         }

         // The query is released once the flow's callable is collected
         protected void finalize() {
            // finalize runs only when the garbage collector reclaims this callable. Until then the
            // query stays bound and is reused by every re-run of the flow.
            query.release();
         }
      });
   }

   /**
    * Writes the user and its statistics in one transaction. If the statistics insert throws,
    * endTransaction rolls back the user insert too, so the user row is not kept without its
    * statistics. Both inserts replace on conflict, so calling this again for the same user
    * overwrites both rows.
    */
   public void insertWithStatistics(UserEntity user, UserStatisticsEntity statistics) {
      this.database.assertNotSuspendingTransaction();
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         this.userInsertionAdapter.insert(user);
         this.userStatisticsInsertionAdapter.insert(statistics);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Sets users_followed for one id to 1 or 0. The row count from executeUpdateDelete is dropped,
    * so an unknown id goes unreported.
    */
   public void setEnabled(long userId, boolean followed) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.setFollowedStatement.acquire();
      statement.bindLong(1, (long)(followed ? 1 : 0));
      statement.bindLong(2, userId);
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Released after endTransaction, on success and failure alike, so the cached statement is
         // free for the next call.
         this.setFollowedStatement.release(statement);
      }

   }
}
