/*
 * Exposes the full search history as a flow, newest first, straight from the repository.
 */
package app.search.history

import app.model.Failure
import app.model.SortOrder
import app.paging.Loadable
import app.paging.Result
import app.search.SearchSectionItem
import kotlinx.coroutines.flow.Flow

/**
 * The whole history, newest first.
 */
class SearchHistoryQueryUseCase(
    private val searchHistoryRepository: SearchHistoryRepository
) : GetSearchHistoryUseCase {

    /**
     * A null limit asks for every entry rather than a capped count.
     */
    override suspend fun invoke(params: Unit): Flow<Loadable<Result<List<SearchSectionItem>, Failure>>> =
        searchHistoryRepository.getHistoryItems(SortOrder.DESCENDING, null)
}
