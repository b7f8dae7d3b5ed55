package app.thread.list

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.PagingDirection
import app.feed.model.PagingParameters
import app.model.SortOrder
import app.network.ApiHost
import app.paging.LoadState
import app.paging.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

// The thread list repository as the app's graph builds it, over the stand-in: a first page is fetched, stored and
// mapped (sort values, dates in milliseconds, validity), and paging past its last sort value reaches the end.
@RunWith(AndroidJUnit4::class)
class ThreadListRepositoryTest {

    @Before
    fun start() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun theFirstPageIsStoredMappedAndPagedToItsEnd() = runBlocking {
        val lists = AppGraph.get(ThreadListRepository::class.java)
        val criteria = FeedRequest(sort = FeedSort.NEW)
        val loaded = lists.getThreadList(criteria, SortOrder.DESCENDING, 0, null, true).first { it.state == LoadState.LOADED }
        val entries = (loaded.data as Success).value

        // Newest first, each under the sort value (padded so that its text order is the list order) and date the server listed it with.
        assertEquals(listOf(1005L, 1002L, 1001L, 1003L, 1004L, 1006L), entries.map { it.thread.id })
        val apples = entries[3]
        assertEquals("0000001765700000.000:000000001003", apples.uniqueId)
        assertEquals(1_765_700_000_000L, apples.timeMillis)
        assertEquals(512.0, apples.thread.temperature!!, 0.0)
        assertEquals(null, apples.thread.validityEnd)
        val flights = entries[5].thread
        assertEquals(1_765_550_000_000L, flights.validityEnd)
        assertTrue(flights.isExpired)

        // Nothing sorts after the last thread: the next page is empty, which ends the list.
        assertEquals(Success(true), lists.getThreadList(criteria, PagingParameters(PagingDirection.END, entries.last().uniqueId)))
    }
}
