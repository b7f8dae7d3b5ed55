/*
 * Produces the search suggestion stream. With criteria it returns the repository suggestions
 * alone; without criteria it combines them with recent search history. Suggestion emissions that
 * are an empty success while still loading are filtered out before either path uses them. When
 * merging, non-empty history becomes one history section placed ahead of the suggestion sections,
 * and a history failure becomes a timeout failure.
 */
package app.search

import app.model.SortOrder
import app.paging.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.search.history.SearchHistoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

class GetSearchSuggestionsUseCaseImpl(

    private val searchSuggestionRepository: SearchSuggestionRepository,

    private val searchHistoryRepository: SearchHistoryRepository

) : GetSearchSuggestionsUseCase {

    override suspend operator fun invoke(param: SearchCriteria?): Flow<Loadable<Result<List<SearchSection>, app.model.Failure>>> {
        // drop empty suggestion results that are emitted while still loading
        val safeSearchSuggestionsFlow = searchSuggestionRepository.getSuggestions(param).filter {
            // For example, a LOADING emission holding Success(emptyList()) is dropped, while the
            // same empty success in any other state passes through.
            val searchSuggestionsResult = it.data

            (searchSuggestionsResult is app.paging.Success && searchSuggestionsResult.value.isEmpty() && it.state == LoadState.LOADING).not()
        }

        return if (param != null) {
            // search case
            safeSearchSuggestionsFlow
        } else {
            val searchHistoryFlow =
                searchHistoryRepository.getHistoryItems(
                    SortOrder.DESCENDING,
                    3
                )

            // combine emits only after both flows have emitted once, then on every new value from
            // either; the first lambda argument is the history emission and the second the
            // suggestion emission.
            searchHistoryFlow.combine(safeSearchSuggestionsFlow) { searchSuggestionsResult, searchHistoryResult ->
                when (val items = searchHistoryResult.data) {
                    is Success -> {
                        val searchHistory = items.value
                        when (val searchSuggestions = searchSuggestionsResult.data) {
                            is Success -> {
                                val safeSearchHistory = searchSuggestions.value

                                if (safeSearchHistory.isNotEmpty()) {
                                    // The load state is taken from the suggestion emission, so the
                                    // merged result follows the suggestion load state.
                                    Loadable(
                                        state = searchHistoryResult.state,
                                        data = Success(
                                            prependCons(
                                                safeSearchHistory,
                                                searchHistory
                                            )
                                        ),
                                    )
                                } else {
                                    // With no history items, the suggestion emission passes
                                    // through unchanged.
                                    searchHistoryResult
                                }
                            }
                            is Failure -> Loadable(
                                data = Failure(app.model.Failure.TimeoutFailure),
                                state = searchSuggestionsResult.state,
                            )
                        }
                    }
                    is Failure -> {
                        // A suggestion failure passes through unchanged, whatever the history
                        // holds.
                        searchHistoryResult
                    }
                }
            }
        }
    }

    private fun prependCons(
        list1: List<SearchSectionItem>,
        list2: List<SearchSection.SuggestionSection>
    ) = ArrayList<SearchSection>().apply {
        // Example: two history items and three suggestion sections give four sections, with the
        // history section first under its default analytics id.
        add(SearchSection.HistorySection(list1))
        addAll(list2)
    }
}
