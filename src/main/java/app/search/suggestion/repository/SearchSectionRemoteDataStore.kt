/*
 * Fetches suggestion sections from the remote source once for optional criteria and returns a
 * Result carrying Failure on error.
 */
package app.search.suggestion.repository

import app.model.Failure
import app.paging.Result
import app.search.SearchCriteria
import app.search.suggestion.model.SearchSection

interface SearchSectionRemoteDataStore {
    suspend fun fetchRemoteSections(criteria: SearchCriteria?)
            : Result<List<SearchSection>, Failure>
}
