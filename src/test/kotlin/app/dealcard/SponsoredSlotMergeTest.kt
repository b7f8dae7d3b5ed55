/*
 * Builds a real trafficker from stub use cases that succeed at once, with every dispatcher
 * unconfined so all work stays on the test thread. The deleter stub records each request it
 * receives. Merges run on Loadables in the LOADING state, and the test compares the data and state
 * that come back.
 */
package app.dealcard

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.feed.model.TitleStyle
import app.deeplink.ThreadType
import app.dispatch.DispatcherProvider
import app.exploration.ListItemSource
import app.feed.model.FeedRequest
import app.feed.model.RegulationModel
import app.model.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.thread.Post
import app.thread.list.ListBannerModel.ListBannerEntry
import app.thread.list.sponsored.FetchSponsoredThreadRequest
import app.thread.list.sponsored.SponsoredItemModel
import app.thread.list.sponsored.SponsoredThreadDeleter
import app.thread.list.sponsored.SponsoredThreadFetcher
import app.thread.list.sponsored.SponsoredThreadUpdate
import app.thread.list.sponsored.SponsoredThreadUpdater
import app.threadlist.ThreadListContent
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase
import domain.userprivacychoices.UserPrivacyChoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import app.paging.Failure as Fails

// The sponsored slots of a loaded list: a slot that no ad has filled yet is taken out of the list (and asked of the ad
// server), a filled one stays where it is; a failed load passes through; a new list's stored slots are dropped.
@RunWith(AndroidJUnit4::class)
class SponsoredSlotMergeTest {

    /**
     * Unconfined runs launched coroutines right away on the calling thread. SupervisorJob keeps
     * one failing child from cancelling the scope, which is cancelled after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * Each request the deleter stub receives, in call order.
     */
    private val deleted = mutableListOf<FeedRequest>()
    private val dispatchers = object : DispatcherProvider {
        override val mainDispatcher = Dispatchers.Unconfined
        override val ioDispatcher = Dispatchers.Unconfined
        override val defaultDispatcher = Dispatchers.Unconfined
    }
    /**
     * Only the deleter leaves a trace. The updater and fetcher just succeed, and the privacy
     * choices are an empty map.
     */
    private val trafficker: SponsoredThreadTrafficker = SponsoredThreadTrafficker.TraffickerDependencies(
        ApplicationProvider.getApplicationContext<Context>(),
        dispatchers,
        object : SponsoredThreadDeleter {
            override suspend fun invoke(params: FeedRequest): Result<Unit, Failure> = Success(Unit).also { deleted += params }
        },
        object : SponsoredThreadUpdater {
            override suspend fun invoke(params: SponsoredThreadUpdate): Result<Unit, Failure> = Success(Unit)
        },
        object : SponsoredThreadFetcher {
            override suspend fun invoke(params: FetchSponsoredThreadRequest): Result<Unit, Failure> = Success(Unit)
        },
        object : GetUserPrivacyChoicesValuesUseCase {
            override suspend fun invoke(params: Unit): Result<Map<UserPrivacyChoice, Boolean>, Failure> = Success(emptyMap())
        }
    ).create(scope)

    @After
    fun tearDown() = scope.cancel()

    /**
     * Builds a published deal titled "Deal id" by a default-style author, with the other arguments
     * null, false or 0.
     */
    private fun post(id: Long) = Post(id, ThreadType.DEAL, "Deal $id", null, "published", false, false, null, null, 0,
        Post.Author("user", null, null, null, TitleStyle.DEFAULT), null)

    /**
     * A null thread id gives a slot with no entry, which is unfilled. A thread id gives an entry
     * built from a post with that id, which is filled.
     */
    private fun slot(id: String, threadId: Long?) = ListItemSource.Sponsored(
        SponsoredItemModel(id, 1, threadId, threadId?.let { ListBannerEntry(post(it), it, id, 0L) }, "Sponsored",
            RegulationModel("d", "url"), "unit", "format", null)
    )

    /**
     * runBlocking waits for the suspending merge. The state passed in is LOADING, so the test can
     * check that the state comes back unchanged.
     */
    private fun merge(data: Result<List<ListItemSource>, Failure>) = runBlocking {
        trafficker.mergeSponsoredItems(scope, ThreadListContent.LoadingContent, Loadable(data, LoadState.LOADING))
    }

    @Test
    fun unfilledSlotsLeaveTheListAndFilledOnesStay() {
        val thread = ListItemSource.Thread(ListBannerEntry(post(1), 1L, "t1", 0L))
        val filled = slot("s2", 5L)
        // The input is thread, s1 unfilled, s2 filled, s3 unfilled. The output keeps the thread
        // and s2, in their order.
        val merged = merge(Success(listOf(thread, slot("s1", null), filled, slot("s3", null))))
        assertEquals(Success(listOf(thread, filled)), merged.data)
        assertEquals(LoadState.LOADING, merged.state)
    }

    @Test
    fun aFailedLoadPassesThrough() {
        // Fails is the paging failure type, imported under another name because app.model.Failure
        // is already imported.
        assertEquals(Fails(Failure.TimeoutFailure), merge(Fails(Failure.TimeoutFailure)).data)
    }

    @Test
    fun aNewListDropsItsStoredSlots() {
        val request = FeedRequest(groupId = 7L)
        // The deleter must be called once, with the very request passed here.
        runBlocking { trafficker.onSponsoredEvent(request) }
        assertEquals(listOf(request), deleted)
    }
}
