/*
 * Clears the entire search history by delegating to the repository.
 */
package app.search.history

import app.model.Failure
import app.paging.Result

/**
 * Deletes the whole history.
 */
class SearchHistoryClearUseCase(
    private val searchHistoryRepository: SearchHistoryRepository
) : ClearSearchHistoryUseCase {

    /**
     * The repository's result is returned unchanged, including its DatabaseFailure on error.
     */
    override suspend fun invoke(params: Unit): Result<Unit, Failure> =
        searchHistoryRepository.clearHistory()
}
