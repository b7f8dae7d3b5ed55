package app.database.dao

import app.criteria.model.CriteriaSponsoredThreadEntity
import app.database.model.SponsoredItemKey
import kotlinx.coroutines.flow.Flow

abstract class AbstractListDao {

    abstract suspend fun deleteAll(entities: List<CriteriaSponsoredThreadEntity>)

    abstract fun count(): Int

    abstract suspend fun countByHash(criteriaHash: String): Int

    abstract suspend fun insertAll(entities: List<CriteriaSponsoredThreadEntity>)

    /**
     * IndexedMapFlow turns each emitted key list into a key-to-destination map in list order.
     */
    abstract fun observeByCriteriaHash(criteriaHash: String): Flow<List<SponsoredItemKey>>

    /**
     * Sets the thread and utm of the entry whose id is passed as criteriaHash; returns the rows changed.
     */
    abstract suspend fun countByKeyAndTime(criteriaHash: String, threadId: Long, destinationUrl: String?): Int
}
