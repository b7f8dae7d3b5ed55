/*
 * Implements the thread list repository and paging source by routing each call to one of three
 * collaborators: a preferences source for saved ids and flags, a local thread store for reads and
 * writes, and a remote store for fetching lists. Most methods return the collaborator's Result
 * unchanged. The two list loaders combine the stores. One builds a paged flow over stored entries
 * that is refilled from the remote store. The other loads the stored sort order, fetches a page
 * with it and inserts that page locally, so it needs a sort order already stored for the request.
 */
package app.check.source

import app.check.result.toDomain
import app.data.repository.PagingSource
import app.dispatch.DispatcherProvider
import app.feed.model.FeedRequest
import app.feed.model.PagingParameters
import app.list.model.ThreadList
import app.model.Failure
import app.model.SortOrder
import app.paging.Result
import app.paging.Success
import app.thread.list.ListBannerModel.ListBannerEntry
import app.thread.list.ListBannerModel.ListBannerItem
import app.thread.list.PreferenceValue
import app.thread.list.ThreadListRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ThreadListRepositoryImpl(
    private val threadRemoteDataStore: ThreadRemoteDataStore,
    private val threadLocalDataStore: ThreadLocalDataStore,
    private val threadListPreferencesLocalDataStore: CheckStateSource,
    private val coroutineDispatcherProvider: DispatcherProvider
) : ThreadListRepository, PagingSource {
    override fun savedIds(): Result<Set<String>, Failure> {
        return threadListPreferencesLocalDataStore.loadThreadIds()
    }

    fun loadCheckState(): Result<PreferenceValue, Failure> {
        return threadListPreferencesLocalDataStore.loadCheckState()
    }

    /**
     * Reports the preferences source's onboarding-done result as history availability, passed
     * through as is.
     */
    override fun isHistoryAvailable() =
        threadListPreferencesLocalDataStore.isOnboardingDone()

    /**
     * Refresh availability is the preferences source's read-only result, returned unchanged.
     */
    override fun isRefreshAvailable() =
        threadListPreferencesLocalDataStore.isReadOnly()

    override fun isMutedAvailable(): Result<Boolean, Failure> {
        return threadListPreferencesLocalDataStore.isFeatureEnabled()
    }

    /**
     * Removal from saved threads is carried out by marking the thread seen in the local store for
     * the given request.
     */
    override suspend fun removeFromUserSavedThreads(threadId: Long, jsonContext: FeedRequest): Result<Unit, Failure> {
        return threadLocalDataStore.markThreadSeen(threadId, jsonContext)
    }

    suspend fun deleteThreadRecord(jsonContext: FeedRequest): Result<Unit, Failure> {
        return threadLocalDataStore.deleteThreadRecord(jsonContext)
    }

    override suspend fun updateUserSavedThreads(jsonContext: FeedRequest, threadId: Long, title: String, page: Long): Result<Unit, Failure> {
        return threadLocalDataStore.saveThreadEntry(jsonContext, threadId, title, page)
    }

    /**
     * Builds the paged flow from six lambdas: observe stored entries for the request, insert
     * fetched lists as pinned with the given sort order and offset, fetch from the remote store
     * with the featured filter, map each stored entry to a banner entry, supply an empty list, and
     * a condition that is true when refresh is set or loading the stored sort order does not give
     * Success.
     */
    override suspend fun getThreadList(
        jsonContext: FeedRequest,
        sortOrder: SortOrder,
        offset: Int,
        featured: Boolean?,
        refresh: Boolean
    ) = createPagedFlow(coroutineDispatcherProvider,
        { threadLocalDataStore.observeThreadList(jsonContext) },
        { threadLocalDataStore.insertThreadPosts(true, jsonContext, it, sortOrder, offset) },
        { threadRemoteDataStore.fetchPinnedThreadList(jsonContext, featured = featured) },
        { it.map { entry -> ListBannerEntry(entry.thread.toDomain(), entry.thread.id, entry.sortValue, entry.displayDate) } },
        { emptyList() },
        { refresh || threadLocalDataStore.loadThread(jsonContext) !is Success }
    )

    override suspend fun pinThread(threadId: Long): Result<Unit, Failure> {
        return threadLocalDataStore.pinThread(threadId)
    }

    /**
     * Each stored pinned detail becomes a banner item that takes its custom title when non-null
     * and the thread title otherwise. Failures pass through unchanged, and flowOn runs the
     * upstream store flow and this mapping on the main dispatcher.
     */
    override suspend fun getPinnedThreadList(feedRequest: FeedRequest): Flow<Result<List<ListBannerItem>, Failure>> {
        return threadLocalDataStore.observePinnedThreads(feedRequest).map {
            when (it) {
                is Success -> Success(it.value.map { detail ->
                    ListBannerItem(detail.thread.toDomain(), detail.thread.id, detail.listUtm, detail.position, detail.customTitle ?: detail.thread.title, detail.displayDate)
                })
                is app.paging.Failure -> it
            }
        }.flowOn(coroutineDispatcherProvider.mainDispatcher)
    }

    override suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure> {
        return threadLocalDataStore.setThreadHidden(threadId)
    }

    /**
     * Loads one more page into the local store. A stored sort order is required, so if none loads,
     * its failure is returned before any remote call.
     */
    override suspend fun getThreadList(jsonContext: FeedRequest, pagingParameters: PagingParameters): Result<Boolean, Failure> {
        val sortOrder = threadLocalDataStore.loadThread(jsonContext)
        return when (sortOrder) {
            is app.paging.Failure -> app.paging.Failure(sortOrder.value)
            is Success -> {
                val result: Result<ThreadList, Failure> = threadRemoteDataStore.fetchPinnedThreadList(jsonContext, sortOrder.value, pagingParameters)
                when (result) {
                    is app.paging.Failure -> app.paging.Failure(result.value)
                    is Success -> {
                        // The page is inserted unpinned with no preferred sort order or count. A
                        // returned count of 0 gives Success(true), while for example 20 gives
                        // Success(false). Any insert failure is reported as TimeoutFailure rather
                        // than its own value.
                        when (val insertResult = threadLocalDataStore.insertThreadPosts(false, jsonContext, result.value, null, null)) {
                            is Success -> Success(insertResult.value == 0)
                            is app.paging.Failure -> app.paging.Failure(Failure.TimeoutFailure)
                        }
                    }
                }
            }
        }
    }
}
