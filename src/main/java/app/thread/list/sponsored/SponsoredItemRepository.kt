package app.thread.list.sponsored

import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result

/**
 * The stored sponsored slots of the thread lists.
 */
interface SponsoredItemRepository {

    suspend fun deleteSponsoredItems(criteria: FeedRequest): Result<Unit, Failure>

    suspend fun updateSponsoredItem(id: String, threadId: Long, utmString: String?): Result<Unit, Failure>
}
