/*
 * Stores thread list order entities keyed by hash: delete, upsert, nullable lookup and observable
 * flow. CriteriaDao2 receives it as threadListOrderDao.
 */
package app.database.dao

import app.criteria.model.CriteriaThreadListOrderEntity
import kotlinx.coroutines.flow.Flow

internal interface UserDao {
    suspend fun deleteByHash(hash: String)
    suspend fun insertOrUpdate(badge: CriteriaThreadListOrderEntity)
    suspend fun findByKey(hash: String): CriteriaThreadListOrderEntity?
    fun countById(authorId: Long): Int
    fun observeByKey(hash: String): Flow<CriteriaThreadListOrderEntity?>
}
