package app.banner

import app.exploration.ListBannerPosition
import app.feed.model.FeedRequest
import kotlinx.coroutines.flow.Flow
import app.model.Failure
import app.paging.Result

/**
 * The list banners of each list, less those the user hid.
 */
interface ListBannerRepository {

    suspend fun getBanners(feedRequest: FeedRequest): Flow<Result<List<ListBannerPosition>, Failure>>

    suspend fun hideBanner(criteriaHash: String): Result<Unit, Failure>
}
