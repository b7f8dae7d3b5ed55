/*
 * Keeps keyword strings in an in-memory HashSet for search suggestions, and hasKeyword reports
 * whether a keyword is in the set.
 */
package app.inmemorycache

import app.paging.Result
import app.paging.Success
import app.search.suggestion.repository.SearchInMemoryDataStore

class VisitedKeyStore : SearchInMemoryDataStore {
    private val keys: HashSet<String> = hashSetOf()

    override suspend fun deleteKeyword(keyword: String): Result<Unit, Unit> {
        keys.add(keyword)
        return Success(Unit)
    }

    override suspend fun hasKeyword(keyword: String): Success<Boolean> =
        Success(keys.contains(keyword))
}
