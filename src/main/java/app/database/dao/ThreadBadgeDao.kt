package app.database.dao

import app.criteria.model.UserEntity
import app.criteria.model.UserStatisticsEntity
import app.database.model.UserWithStatistics
import kotlinx.coroutines.flow.Flow

internal interface ThreadBadgeDao {
    fun observeById(id: Long): Flow<UserWithStatistics>
    fun countFlags(enabled: Boolean, selected: Boolean): Int
    fun countBetween(start: Int, end: Int): Int
    fun insertAll(badges: Collection<UserEntity>)
    /**
     * setEnabledById and setEnabled share the (Long, Boolean) signature. setEnabledByHash selects
     * by a hash string instead.
     */
    fun setEnabledById(userId: Long, enabled: Boolean)
    fun setEnabled(userId: Long, enabled: Boolean)
    /**
     * Returns a primitive LongArray, not a List<Long>.
     */
    fun getIds(): LongArray
    fun updateRow(entity: UserEntity, stats: UserStatisticsEntity)
    fun setEnabledByHash(hash: String, enabled: Boolean)
    fun count(): Int
}
