package app.thread.list

import app.feed.model.FeedRequest
import app.feed.model.PagingParameters
import app.model.Failure
import app.model.SortOrder
import app.paging.Loadable
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * The stored thread lists: their threads as the server last sent them (refreshed and paged from
 * it), the pinned threads, the saved-threads list kept in step with bookmark changes, and the list
 * settings the criteria are prepared with.
 */
interface ThreadListRepository {

    fun isHistoryAvailable(): Result<Boolean, Failure>

    fun isRefreshAvailable(): Result<Boolean, Failure>

    fun isMutedAvailable(): Result<Boolean, Failure>

    fun savedIds(): Result<Set<String>, Failure>

    /**
     * The stored list of the criteria as it changes; when [refresh] is set its first page is
     * fetched from the server and stored first.
     */
    suspend fun getThreadList(
        jsonContext: FeedRequest,
        sortOrder: SortOrder,
        offset: Int,
        featured: Boolean?,
        refresh: Boolean
    ): Flow<Loadable<Result<List<ListBannerModel.ListBannerEntry>, Failure>>>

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
