/*
 * Adapts the device's history store to the repository interface. Stored rows become section items
 * through the item mapper, and failures of the store become domain Failure values.
 */
package app.search.history

import app.model.Failure
import app.model.SortOrder
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.search.SearchSectionItem
import app.search.suggestion.data.local.SearchHistoryLocalDataStore
import app.search.suggestion.mapper.SearchItemMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.Failure as Error

/**
 * The history lives only on the device, so every emission of the local store is final (LOADED).
 */
class SearchHistoryRepositoryImpl(
    private val localDataStore: SearchHistoryLocalDataStore,
    private val itemMapper: SearchItemMapper
) : SearchHistoryRepository {

    /**
     * Each emission of the store is mapped on its own. A success has every item converted, and an
     * error passes through unchanged.
     */
    override suspend fun getHistoryItems(sortOrder: SortOrder, limit: Int?): Flow<Loadable<Result<List<SearchSectionItem>, Failure>>> =
        localDataStore.get(sortOrder, limit).map { result ->
            val items = when (result) {
                is Success -> Success(result.value.map(itemMapper::convert))
                is Error -> result
            }
            // Errors are marked LOADED as well, so a collector never waits for a later state.
            Loadable(items, LoadState.LOADED)
        }

    /**
     * The store's failure carries no detail, so any failed delete is reported as NotFoundFailure.
     */
    override suspend fun deleteHistoryItem(itemId: String): Result<Unit, Failure> =
        when (localDataStore.deleteItem(itemId)) {
            is Success -> Success(Unit)
            is Error -> Error(Failure.NotFoundFailure)
        }

    /**
     * Likewise, any failed clear is reported as DatabaseFailure.
     */
    override suspend fun clearHistory(): Result<Unit, Failure> =
        when (localDataStore.clear()) {
            is Success -> Success(Unit)
            is Error -> Error(Failure.DatabaseFailure)
        }
}
