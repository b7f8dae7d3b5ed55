/*
 * Writes user statistics rows through Room, and deletes those whose user row is gone. The
 * constructor builds two statements: an insertion adapter that binds one entity into an
 * insert-or-replace statement, and a shared delete statement. insertAll runs the adapter over a
 * whole collection in one transaction. count runs the delete in a separate transaction and returns
 * how many rows it removed.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.UserStatisticsEntity;

import java.util.Collection;

/**
 * The user_statistics rows, one per user.
 */
public final class UserStatisticsDaoImpl implements UserDao2 {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<UserStatisticsEntity> __insertionAdapterOfUserStatisticsEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public UserStatisticsDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserStatisticsEntity = new EntityInsertionAdapter<UserStatisticsEntity>(__db) {
            @Override
            public String createQuery() {
                // When the user_statistics_id already exists, the old row is replaced instead of
                // the insert failing.
                return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserStatisticsEntity statistics) {
                // Indexes start at 1 and follow the column list of the query above; reordering
                // either side stores values in the wrong columns.
                statement.bindLong(1, statistics.id);
                statement.bindDouble(2, statistics.averageDealTemp);
                statement.bindLong(3, (long) statistics.commentCount);
                statement.bindLong(4, (long) statistics.dealCommentCount);
                statement.bindLong(5, (long) statistics.dealCount);
                statement.bindLong(6, (long) statistics.discussionCommentCount);
                statement.bindLong(7, (long) statistics.discussionCount);
                statement.bindLong(8, (long) statistics.followerCount);
                statement.bindLong(9, (long) statistics.hottestDealTemp);
                statement.bindLong(10, (long) statistics.likeCount);
                statement.bindDouble(11, statistics.percentageOfHotDeals);
            }
        };
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like users_badges and users_top_badges, the statistics of users no longer stored go.
                return "DELETE FROM user_statistics WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_statistics_id)";
            }
        };
    }

    /** Deletes the statistics of users no longer stored and returns how many went. */
    @Override
    public int count() {
        // Room fails here when this is called inside a coroutine transaction, where this blocking
        // call may not run.
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused across calls and handed back by release in the finally
        // block, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
        __db.beginTransaction();
        try {
            // For example, the result is 3 when three statistics rows point at missing users, and
            // 0 when none do.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // If setTransactionSuccessful has not run, this rolls back.
            __db.endTransaction();
            __preparedStmtOfDeleteOrphans.release(_stmt);
        }
    }

    @Override
    public void insertAll(final Collection<UserStatisticsEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items go in one transaction, so if one insert fails, none of them are kept.
            __insertionAdapterOfUserStatisticsEntity.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
