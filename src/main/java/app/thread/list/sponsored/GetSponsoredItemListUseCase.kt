package app.thread.list.sponsored

import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * The sponsored slots of the list of the given criteria, each with the position it takes.
 */
interface GetSponsoredItemListUseCase {

    suspend operator fun invoke(params: FeedRequest): Flow<Result<List<SponsoredItemModel>, Failure>>
}
