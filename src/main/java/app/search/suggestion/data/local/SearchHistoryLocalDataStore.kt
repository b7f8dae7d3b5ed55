package app.search.suggestion.data.local

import app.model.Failure
import app.model.SortOrder
import app.paging.Result
import app.search.suggestion.model.SearchSectionItem
import kotlinx.coroutines.flow.Flow

/**
 * The search history as the device's database keeps it.
 */
interface SearchHistoryLocalDataStore {

    /** At most [limit] entries (all with null) in [sortOrder], as they change. */
    suspend fun get(sortOrder: SortOrder, limit: Int?): Flow<Result<List<SearchSectionItem>, Failure>>

    /** Deletes the entry of [query]; fails when there is none. */
    suspend fun deleteItem(query: String): Result<Unit, Unit>

    suspend fun clear(): Result<Unit, Unit>
}
