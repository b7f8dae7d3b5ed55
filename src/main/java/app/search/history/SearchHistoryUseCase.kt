/*
 * Removes one search history entry, identified by its item id, through the repository.
 */
package app.search.history

import app.model.Failure
import app.paging.Result

/**
 * Deletes one history entry.
 */
class SearchHistoryUseCase(
    private val searchHistoryRepository: SearchHistoryRepository
) : DeleteSearchHistoryItemUseCase {

    /**
     * The repository reports any failure of the store as NotFoundFailure.
     */
    override suspend fun invoke(params: String): Result<Unit, Failure> =
        searchHistoryRepository.deleteHistoryItem(params)
}
