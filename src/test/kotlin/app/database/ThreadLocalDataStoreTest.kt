package app.database

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.check.result.CriteriaThreadDetail
import app.check.source.ThreadLocalDataStore
import app.core.data.dao.wrapper.DeleteWithDependenciesDaoWrapperImpl
import app.di.AppGraph
import app.di.factories.ThreadLocalDataStoreFactory
import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.Screen
import app.list.model.ThreadList
import app.model.Failure
import app.model.SortOrder
import app.network.ApiHost
import app.paging.LoadState
import app.paging.Success
import app.paging.TimeSource
import app.thread.list.ThreadListRepository
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.util.concurrent.Executors

// The thread lists kept in the main database: the app's list repository loads the stand-in server's first page into
// it, and a store built anew over the same database (as after a restart) reads the list, its order and its pinned
// threads back; a pinned thread the user hid stays hidden when the page comes again. Then the store's rules: pages
// added in the list's order, a thread sent again or gone changed in every list, a saved entry and a whole list deleted.
@RunWith(AndroidJUnit4::class)
class ThreadLocalDataStoreTest {

    private val deals = FeedRequest(sort = FeedSort.HOT, screen = Screen.DEALS)

    @Before
    fun startTheServer() {
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stop() = StandInServer.stop()

    private fun restartedStore(): ThreadLocalDataStore = AppGraph.get(PepperDatabase::class.java).run {
        ThreadLocalDataStoreFactory.createLocalDataStore(
            AppGraph.get(TimeSource::class.java), criteriaThreadListDao(), criteriaThreadListOrderDao(), criteriaPinnedThreadDao(),
            pinnedThreadMetadataDao(), criteriaSponsoredThreadDao(), criteriaListBannerDao(), bannerDao(), priceComparisonTitleDao(),
            priceComparisonProductDao(), searchHistoryDao(), searchDisplayDao(), ocularOnClickEventDao(), threadGroupDao(), pepperThreadDao(),
            DeleteWithDependenciesDaoWrapperImpl(
                criteriaThreadListDao(), threadListDao(), threadGapDao(), commentDao(), commentGapDao(), updateDao(), additionalInfoDao(),
                activitiesDao(), actionDao(), criteriaPinnedThreadDao(), pinnedThreadMetadataDao(), threadMetadataDao(), threadGroupDao(),
                threadLocationDao(), threadDao()
            )
        )
    }

    // Runs [block] off the main thread while the main looper (the app's main dispatcher) keeps turning.
    private fun <T> io(block: suspend () -> T): T {
        val result = Executors.newSingleThreadExecutor().submit<T> { runBlocking { withTimeout(30000) { block() } } }
        while (!result.isDone) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        return result.get()
    }

    private fun ThreadLocalDataStore.titles(request: FeedRequest) =
        io { (observeThreadList(request).first() as Success).value.map { it.thread.title } }

    private fun ThreadLocalDataStore.pinned(request: FeedRequest) =
        io { (observePinnedThreads(request).first() as Success).value.map { it.customTitle } }

    private fun loadTheFirstPage() = io {
        AppGraph.get(ThreadListRepository::class.java).getThreadList(deals, SortOrder.DESCENDING, 0, null, true)
            .first { it.state == LoadState.LOADED && (it.data as? Success)?.value?.isNotEmpty() == true }
    }

    @Test
    fun theListIsReadBackAfterARestartAndAHiddenPinnedThreadStaysHidden() {
        val lists = AppGraph.get(ThreadListRepository::class.java)
        loadTheFirstPage()
        val store = restartedStore()
        // The hot deals, newest first, as the stand-in keeps them; the list's order is kept for its next pages.
        assertEquals(listOf("Noise cancelling headphones 129.99", "Free organic apples with any order", "Return flights to Lisbon 59"), store.titles(deals))
        assertEquals(Success(SortOrder.DESCENDING), io { store.loadThread(deals) })

        val threads = io { (store.observeThreadList(deals).first() as Success).value }
        val firstPage = ThreadList(threads.drop(1), SortOrder.DESCENDING, listOf(CriteriaThreadDetail(threads[0].thread, 0, 0L, "Pinned", null)), emptyList(), null)
        io { store.insertThreadPosts(true, deals, firstPage, null, null) }
        assertEquals(listOf("Pinned"), store.pinned(deals))
        io { lists.setThreadHidden(threads[0].thread.id) }
        io { store.insertThreadPosts(true, deals, firstPage, null, null) }
        assertEquals(emptyList<String>(), restartedStore().pinned(deals))
        // Shown again once the user unhides it.
        io { lists.pinThread(threads[0].thread.id) }
        assertEquals(listOf("Pinned"), store.pinned(deals))
    }

    @Test
    fun pagesAppendAndAThreadIsReplacedOrRemovedInEveryList() {
        val store = restartedStore()
        assertEquals(app.paging.Failure(Failure.NoDataFailure), io { store.loadThread(deals) })
        loadTheFirstPage()
        val threads = io { (store.observeThreadList(deals).first() as Success).value }
        // A first page starts the list over; a next page is added to it, in the list's order.
        io { store.insertThreadPosts(true, deals, ThreadList(threads.take(1), SortOrder.DESCENDING, emptyList(), emptyList(), null), null, null) }
        assertEquals(1, store.titles(deals).size)
        assertEquals(Success(2), io { store.insertThreadPosts(false, deals, ThreadList(threads.drop(1), null, emptyList(), emptyList(), null), null, null) })
        assertEquals(threads.map { it.thread.title }, store.titles(deals))

        // A thread sent again (a vote) replaces its copy in every list that holds it.
        val saved = FeedRequest(screen = Screen.USER_SAVED_THREADS)
        io { store.saveThreadEntry(saved, threads[1].thread.id, threads[1].sortValue, threads[1].displayDate) }
        io { store.storeThreadSnapshot(threads[1].thread.copy(title = "Warmer")) }
        assertEquals(listOf(threads[0].thread.title, "Warmer", threads[2].thread.title), store.titles(deals))
        assertEquals(listOf("Warmer"), store.titles(saved))

        // An un-bookmarked thread leaves the saved list only.
        io { store.markThreadSeen(threads[1].thread.id, saved) }
        assertEquals(emptyList<String>(), store.titles(saved))
        assertEquals(3, store.titles(deals).size)
        // A thread the server no longer knows leaves every list.
        io { store.saveThreadEntry(saved, threads[0].thread.id, threads[0].sortValue, threads[0].displayDate) }
        io { store.removeThread(threads[0].thread.id) }
        assertEquals(emptyList<String>(), store.titles(saved))
        AppGraph.get(PepperDatabase::class.java).query("SELECT * FROM threads WHERE threads_id = ?", arrayOf(threads[0].thread.id))
            .use { assertEquals(0, it.count) }
        assertEquals(listOf("Warmer", threads[2].thread.title), store.titles(deals))
        // A list deleted has no order left to page by.
        io { store.deleteThreadRecord(deals) }
        assertEquals(emptyList<String>(), store.titles(deals))
        assertEquals(app.paging.Failure(Failure.NoDataFailure), io { store.loadThread(deals) })
    }
}
