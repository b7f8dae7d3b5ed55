/*
 * Looks up and removes single keywords in memory, reporting each outcome as a Result.
 */
package app.search.suggestion.repository

interface SearchInMemoryDataStore {
    suspend fun hasKeyword(keyword: String): app.paging.Result<Boolean, Unit>
    suspend fun deleteKeyword(keyword: String): app.paging.Result<Unit, Unit>
}
