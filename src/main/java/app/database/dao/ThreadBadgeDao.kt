/*
 * Reads and writes user rows. It can observe a user together with statistics and count users by
 * follow and ignore flags. It inserts users alone or with statistics, sets per-user flags, lists
 * all ids and deletes orphaned users.
 */
package app.database.dao

import app.criteria.model.UserEntity
import app.criteria.model.UserStatisticsEntity
import app.database.model.UserWithStatistics
import kotlinx.coroutines.flow.Flow

internal interface ThreadBadgeDao {
    fun observeUserWithStatistics(userId: Long): Flow<UserWithStatistics?>
    fun countFlags(followed: Boolean, ignored: Boolean): Int
    fun countBetween(currentFlags: Int, newFlags: Int): Int
    fun insertAll(users: Collection<UserEntity>)
    /**
     * setIgnored and setEnabled share the (Long, Boolean) signature. setMessageable selects
     * by a username instead.
     */
    fun setIgnored(userId: Long, ignored: Boolean)
    fun setEnabled(userId: Long, followed: Boolean)
    /**
     * Returns a primitive LongArray, so the ids come unboxed.
     */
    fun getAllUserIds(): LongArray
    fun insertWithStatistics(user: UserEntity, statistics: UserStatisticsEntity)
    /**
     * The username is nullable, so callers may pass null here.
     */
    fun setMessageable(username: String?, messageable: Boolean)
    fun deleteOrphanedUsers(): Int
}
