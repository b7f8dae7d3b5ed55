package app.database.dao

import app.criteria.model.SearchHistoryItemEntity
import app.database.details.DestinationDetails
import app.core.database.model.SearchDisplayEntity
import app.model.SortOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

abstract class SearchHistoryDao {

    abstract fun observeAll(): Flow<List<SearchDisplayEntity>>

    abstract fun observeRecent(): Flow<List<SearchDisplayEntity>>

    abstract fun observeByCategory(categoryId: Int): Flow<List<SearchDisplayEntity>>

    abstract fun observeRecentByCategory(categoryId: Int): Flow<List<SearchDisplayEntity>>

    /**
     * Picks one of four queries from categoryId and sortOrder. Then pairs each entry with the
     * destination stored under entity.destinationHash. flowOn comes before map, so only the query runs on
     * Dispatchers.Default. The findByKey lookups run in the collector's context.
     */
    open suspend fun findAll(
        destinationDao: ProductDao,
        sortOrder: SortOrder,
        categoryId: Int?
    ): Flow<List<Pair<SearchDisplayEntity, DestinationDetails>>> =
        (if (categoryId == null) {
            // The when over SortOrder is exhaustive, so adding a SortOrder value stops this from
            // compiling until it is handled.
            when (sortOrder) {
                SortOrder.ASCENDING -> observeAll()
                SortOrder.DESCENDING -> observeRecent()
            }
        } else {
            when (sortOrder) {
                SortOrder.ASCENDING -> observeByCategory(categoryId)
                SortOrder.DESCENDING -> observeRecentByCategory(categoryId)
            }
        })
            .flowOn(Dispatchers.Default)
            .map { list ->
                // entries without a stored destination are dropped
                list.mapNotNull { item ->
                    destinationDao
                        .findByHash(item.entity.destinationHash)
                        ?.let { item to it }
                }
            }

    abstract suspend fun insert(entity: SearchHistoryItemEntity)

    abstract suspend fun updateTimestamp(query: String, timestamp: String)

    abstract suspend fun getIdByQuery(query: String): Int

    abstract suspend fun getNextId(categoryId: Int): Int?

    abstract suspend fun deleteById(id: Int): Int

    abstract suspend fun deleteAll()
}
