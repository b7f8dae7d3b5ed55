/*
 * Checks the thread-list use cases against a hand-written repository that records the calls it
 * answers as strings in `calls`. The paging filter and the pinned fetcher share a preprocessor
 * that sets onlyNonExpired, so a "true" in their records shows the repository got the preprocessed
 * criteria. Repository members these tests don't reach throw through error, so an unexpected call
 * fails the test. Hiding and unhiding a pinned thread are checked to reach setThreadHidden and
 * then pinThread.
 */
package app.thread.list

import app.feed.model.FeedRequest
import app.feed.model.PagingDirection
import app.feed.model.PagingParameters
import app.feed.model.PagingParametersWrapper
import app.feed.model.Screen
import app.model.Failure
import app.paging.Result
import app.paging.Success
import app.thread.list.pinned.HidePinnedThreadImpl
import app.thread.list.pinned.ThreadListPinnedFetcherImpl
import app.thread.list.pinned.UnhidePinnedThreadImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ThreadListUseCasesTest {

    /**
     * Shared by both tests; each test gets a fresh instance of the class under JUnit, so the list
     * starts empty.
     */
    private val calls = mutableListOf<String>()

    // The preprocessor narrows the criteria; the repository must only ever see the narrowed ones.
    private val preprocessor = object : CriteriaPreprocessor {
        override suspend fun preprocess(criteria: FeedRequest) = criteria.copy(onlyNonExpired = true)
    }

    /**
     * Only pinThread, setThreadHidden, the paged getThreadList and getPinnedThreadList answer; all
     * other members throw.
     */
    private val repository = object : ThreadListRepository {
        override fun isHistoryAvailable(): Nothing = error("unused")
        override fun isRefreshAvailable(): Nothing = error("unused")
        override fun isMutedAvailable(): Nothing = error("unused")
        override fun savedIds(): Nothing = error("unused")
        override suspend fun getThreadList(jsonContext: FeedRequest, sortOrder: app.model.SortOrder, offset: Int, featured: Boolean?, refresh: Boolean): Nothing = error("unused")
        override suspend fun updateUserSavedThreads(criteria: FeedRequest, threadId: Long, sortValue: String, displayDateInMilliseconds: Long) = error("not saved")
        override suspend fun removeFromUserSavedThreads(threadId: Long, request: FeedRequest) = error("not saved")
        override suspend fun pinThread(threadId: Long): Result<Unit, Failure> = Success(Unit).also { calls += "pin $threadId" }
        override suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure> = Success(Unit).also { calls += "hide $threadId" }
        // The record holds onlyNonExpired, the paging direction and the sort value, so "page true
        // END 0042" proves both the preprocessing and the paging parameters passed in.
        override suspend fun getThreadList(jsonContext: FeedRequest, pagingParameters: PagingParameters): Result<Boolean, Failure> =
            Success(true).also { calls += "page ${jsonContext.onlyNonExpired} ${pagingParameters.direction} ${pagingParameters.sortValue}" }
        // The entry is recorded when the flow is built by `also`, not when it is collected.
        override suspend fun getPinnedThreadList(feedRequest: FeedRequest): Flow<Result<List<ListBannerModel.ListBannerItem>, Failure>> =
            flowOf<Result<List<ListBannerModel.ListBannerItem>, Failure>>(Success(emptyList())).also { calls += "pinned ${feedRequest.onlyNonExpired}" }
    }

    @Test
    fun nextPageAndPinnedThreadsAreLoadedWithThePreprocessedCriteria() = runBlocking {
        val criteria = FeedRequest(screen = Screen.DEALS)
        val paged = ThreadListFilterImpl(preprocessor, repository)(
            PagingParametersWrapper(PagingParameters(PagingDirection.END, "0042"), criteria)
        )
        // single() collects the flow and fails unless it emits exactly one value.
        ThreadListPinnedFetcherImpl(preprocessor, repository)(criteria).single()
        assertEquals(Success(true), paged)
        // The page record comes first because the filter call is awaited before the fetcher runs.
        assertEquals(listOf("page true END 0042", "pinned true"), calls)
    }

    @Test
    fun hidingAPinnedThreadIsUndoneByPinningItAgain() = runBlocking {
        // Unhiding is expected to go through pinThread; the repository has no separate unhide
        // call.
        HidePinnedThreadImpl(repository)(7L)
        UnhidePinnedThreadImpl(repository)(7L)
        assertEquals(listOf("hide 7", "pin 7"), calls)
    }
}
