/*
 * Reads, drops and fills the sponsored slots kept per list criteria; the use cases in this package
 * pass preprocessed criteria to the two calls keyed by criteria.
 */
package app.thread.list.sponsored

import kotlinx.coroutines.flow.Flow
import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result

/**
 * The stored sponsored slots of the thread lists.
 */
interface SponsoredItemRepository {

    suspend fun getSponsoredItems(criteria: FeedRequest): Flow<Result<List<SponsoredItemModel>, Failure>>

    suspend fun deleteSponsoredThreadList(criteria: FeedRequest): Result<Unit, Failure>

    suspend fun updateSponsoredItem(id: String, threadId: Long, utmString: String?): Result<Unit, Failure>
}
