package app.search.history

import app.model.Failure
import app.model.SortOrder
import app.paging.Loadable
import app.paging.Result
import app.search.SearchSectionItem
import kotlinx.coroutines.flow.Flow

/**
 * The searches and visited suggestions the user made, kept on the device.
 */
interface SearchHistoryRepository {

    /** At most [limit] entries (all with null) in [sortOrder] of their time, as they change. */
    suspend fun getHistoryItems(sortOrder: SortOrder, limit: Int?): Flow<Loadable<Result<List<SearchSectionItem>, Failure>>>

    suspend fun deleteHistoryItem(itemId: String): Result<Unit, Failure>

    suspend fun clearHistory(): Result<Unit, Failure>
}
