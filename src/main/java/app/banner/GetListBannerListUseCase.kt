package app.banner

import app.exploration.ListBannerPosition
import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * The list banners of the list of the given criteria, each with the position it is shown at.
 */
interface GetListBannerListUseCase {

    suspend operator fun invoke(params: FeedRequest): Flow<Result<List<ListBannerPosition>, Failure>>
}
