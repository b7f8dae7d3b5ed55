/*
 * Calls the add and remove bookmark use cases with fakes of ThreadRepository and
 * ThreadListRepository that append each call to calls. The user is always reported as signed in.
 * Adding a bookmark updates the saved thread list only when the request comes from the saved
 * threads screen. Removing always drops the thread from that list, and if the server answers that
 * the thread is not found, the local bookmark is deleted as well. The test object is new for each
 * test, so calls starts empty.
 */
package app.thread.bookmark

import app.feed.model.FeedRequest
import app.feed.model.JsonContext
import app.feed.model.Screen
import app.model.Failure
import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Result
import app.paging.Success
import app.thread.ThreadRepository
import app.thread.list.ThreadListRepository
import app.thread.vote.VoteType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ThreadBookmarkUseCaseTest {

    /**
     * Both fakes append here, so one list shows the order of calls across the two repositories.
     */
    private val calls = mutableListOf<String>()

    /**
     * An inner class, so it can append to calls; the result it is built with is returned by both
     * addBookmark and removeBookmark.
     */
    private inner class Repository(private val bookmarkResult: Result<Unit, Failure>) : ThreadRepository {
        override suspend fun vote(context: JsonContext, threadId: Long, voteType: VoteType) = error("not a vote")
        override suspend fun refreshSponsoredThread(sponsoredItemId: String): Nothing = error("unused")
        override suspend fun refreshThread(threadId: Long) = error("not a refresh")
        override suspend fun removeThread(threadId: Long) = error("not a removal")
        override suspend fun addBookmark(context: JsonContext, threadId: Long) = bookmarkResult.also { calls += "add $threadId" }
        override suspend fun removeBookmark(context: JsonContext, threadId: Long) = bookmarkResult.also { calls += "remove $threadId" }
        // Always succeeds, so a removal's result comes from removeBookmark alone.
        override suspend fun deleteLocalBookmark(threadId: Long): Result<Unit, Failure> = Success(Unit).also { calls += "delete local $threadId" }
        override suspend fun preValidate(threadType: app.deeplink.ThreadType, url: String?, code: String?) = error("not a check")
    }

    /**
     * Only the two saved-list updates log a call. The members returning Nothing throw if used, and
     * the rest succeed without logging.
     */
    private val lists = object : ThreadListRepository {
        override fun isHistoryAvailable(): Nothing = error("unused")
        override fun isRefreshAvailable(): Nothing = error("unused")
        override fun isMutedAvailable(): Nothing = error("unused")
        override fun savedIds(): Nothing = error("unused")
        override suspend fun getThreadList(jsonContext: FeedRequest, sortOrder: app.model.SortOrder, offset: Int, featured: Boolean?, refresh: Boolean): Nothing = error("unused")
        override suspend fun updateUserSavedThreads(criteria: FeedRequest, threadId: Long, sortValue: String, displayDateInMilliseconds: Long): Result<Unit, Failure> =
            Success(Unit).also { calls += "saved list add $threadId $sortValue" }
        override suspend fun removeFromUserSavedThreads(threadId: Long, request: FeedRequest): Result<Unit, Failure> =
            Success(Unit).also { calls += "saved list remove $threadId ${request.screen}" }
        override suspend fun pinThread(threadId: Long): Result<Unit, Failure> = Success(Unit)
        override suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure> = Success(Unit)
        override suspend fun getThreadList(jsonContext: FeedRequest, pagingParameters: app.feed.model.PagingParameters): Result<Boolean, Failure> = Success(false)
        override suspend fun getPinnedThreadList(feedRequest: FeedRequest) = kotlinx.coroutines.flow.emptyFlow<Result<List<app.thread.list.ListBannerModel.ListBannerItem>, Failure>>()
    }

    private val authenticated = object : IsUserAuthenticatedUseCase {
        override suspend fun invoke(params: Unit): Result<Boolean, Failure> = Success(true)
    }

    /**
     * Every bookmark is for thread 5 with sort value "0042", and only the screen of its
     * FeedRequest changes.
     */
    private fun bookmark(screen: Screen) =
        ThreadBookmark(FeedRequest(screen = screen), 5L, "0042", 1000L, JsonContext.Builder().build())

    @Test
    fun bookmarkOnSavedThreadsScreenAddsTheThreadToTheSavedList() = runBlocking {
        val result = AddThreadToBookmarksUseCaseImpl(authenticated, Repository(Success(Unit)), lists)(bookmark(Screen.USER_SAVED_THREADS))
        assertEquals(Success(Unit), result)
        // The server bookmark comes first, then the saved list gets the thread under the
        // bookmark's sort value.
        assertEquals(listOf("add 5", "saved list add 5 0042"), calls)
    }

    @Test
    fun bookmarkOnHomeLeavesTheSavedListAlone() = runBlocking {
        AddThreadToBookmarksUseCaseImpl(authenticated, Repository(Success(Unit)), lists)(bookmark(Screen.HOME))
        assertEquals(listOf("add 5"), calls)
    }

    @Test
    fun unbookmarkingAMissingThreadDeletesTheLocalBookmark() = runBlocking {
        val notFound = Failure.LookupError.ThreadNotFound("gone")
        // The server's ThreadNotFound failure comes back unchanged as the use case's result.
        val result = RemoveThreadFromBookmarksUseCaseImpl(authenticated, Repository(app.paging.Failure(notFound)), lists)(bookmark(Screen.HOME))
        assertEquals(app.paging.Failure(notFound), result)
        // With the thread missing, the local bookmark is deleted right after the failed removal.
        assertEquals(listOf("remove 5", "delete local 5"), calls)
    }

    @Test
    fun unbookmarkingDropsTheThreadFromTheSavedList() = runBlocking {
        RemoveThreadFromBookmarksUseCaseImpl(authenticated, Repository(Success(Unit)), lists)(bookmark(Screen.HOME))
        // The bookmark came from HOME, yet the removal names USER_SAVED_THREADS, so the use case
        // builds its own request for the saved list.
        assertEquals(listOf("remove 5", "saved list remove 5 USER_SAVED_THREADS"), calls)
    }
}
