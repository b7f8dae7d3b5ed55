/*
 * Source of suggestion sections; the use case passes null criteria on the path where it also
 * merges search history.
 */
package app.search

import app.model.Failure
import app.paging.Loadable
import app.paging.Result
import kotlinx.coroutines.flow.Flow

interface SearchSuggestionRepository {
    suspend fun getSuggestions(
        searchCriteria: SearchCriteria?
    ): Flow<Loadable<Result<List<SearchSection.SuggestionSection>, Failure>>>
}
