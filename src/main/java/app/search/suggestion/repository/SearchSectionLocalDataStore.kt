/*
 * Local storage for suggestion sections, keyed by optional search criteria: reads arrive as a Flow
 * of Results, and writes return an Int result or a Failure.
 */
package app.search.suggestion.repository

import app.model.Failure
import app.paging.Result
import app.search.SearchCriteria
import app.search.suggestion.model.SearchSection
import kotlinx.coroutines.flow.Flow

interface SearchSectionLocalDataStore {
    suspend fun getSections(criteria: SearchCriteria?)
            : Flow<Result<List<SearchSection>, Failure>>

    suspend fun saveSections(
        criteria: SearchCriteria?,
        sections: List<SearchSection>
    ): Result<Int, Failure>
}
