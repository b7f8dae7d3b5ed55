package app.thread.list

import app.feed.model.FeedRequest
import app.feed.model.PagingParameters
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the stored thread lists in step with bookmark changes: the saved-threads list gains or
 * loses a thread as it is bookmarked or un-bookmarked.
 */
interface ThreadListRepository {

    suspend fun updateUserSavedThreads(
        criteria: FeedRequest,
        threadId: Long,
        sortValue: String,
        displayDateInMilliseconds: Long
    ): Result<Unit, Failure>

    suspend fun removeFromUserSavedThreads(threadId: Long, request: FeedRequest): Result<Unit, Failure>

    suspend fun pinThread(threadId: Long): Result<Unit, Failure>

    suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure>

    suspend fun getThreadList(jsonContext: FeedRequest, pagingParameters: PagingParameters): Result<Boolean, Failure>

    suspend fun getPinnedThreadList(feedRequest: FeedRequest): Flow<Result<List<ListBannerModel.ListBannerItem>, Failure>>
}
