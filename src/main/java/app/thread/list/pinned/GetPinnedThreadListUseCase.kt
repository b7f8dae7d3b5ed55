package app.thread.list.pinned

import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import app.thread.list.ListBannerModel
import kotlinx.coroutines.flow.Flow

/**
 * The threads pinned to the list of the given criteria, each with the position it is pinned at.
 */
interface GetPinnedThreadListUseCase {

    suspend operator fun invoke(params: FeedRequest): Flow<Result<List<ListBannerModel.ListBannerItem>, Failure>>
}
