/*
 * Each test builds one refreshed state from a list source and hands it to the reducer, which is
 * always given the loading content as its previous content. The reducer runs on unconfined
 * dispatchers with a fixed clock, so the call inside runBlocking returns content that is already
 * complete. Commands and actions that the reducer sends back through its callbacks pile up in two
 * lists, which the tests check after the items. The thread helper varies only the id, the type and
 * the expiry, so every card shows the same temperature and price.
 */
package app.threadlist

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.deeplink.ThreadType
import app.dispatch.DispatcherProvider
import app.exploration.ListItemSource
import app.feed.model.FeedSort
import app.feed.model.TitleStyle
import app.model.Failure
import app.onboarding.model.EmptyViewState
import app.onboarding.model.FooterState
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Success
import app.paging.TimeSource
import app.presentation.adapter.ClassIdRegistry
import app.thread.Post
import app.thread.display.ThreadListItem
import app.thread.list.ListBannerModel
import app.ui.display.ItemModel
import app.ui.display.NavigationTab
import app.ui.display.StringLiteral
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import app.paging.Failure as Fails

// How a loaded page of the exploration list becomes the thread list's content: each thread its card by type (deal card
// with temperature, price and vote buttons while active; minimal card for a discussion), a refresh footer last; an
// empty page gives the tab's empty view; a rate limit on the saved threads asks the user to sign in.
@RunWith(AndroidJUnit4::class)
class ThreadListReducerTest {

    /**
     * Fixed epoch milliseconds; both clock methods work from this value, so times never depend on
     * the wall clock.
     */
    private val now = 1_700_000_000_000L
    /**
     * Filled by the first callback given to create, in the order the reducer sends commands.
     */
    private val commands = mutableListOf<ThreadListCommand>()
    /**
     * Filled by the fourth callback given to create, with the actions the reducer asks of the view
     * model.
     */
    private val mssu = mutableListOf<ThreadListViewModel.Action>()
    /**
     * Unconfined runs each coroutine on the calling thread, so work the reducer hands to any
     * dispatcher finishes inside runBlocking.
     */
    private val dispatchers = object : DispatcherProvider {
        override val mainDispatcher = Dispatchers.Unconfined
        override val ioDispatcher = Dispatchers.Unconfined
        override val defaultDispatcher = Dispatchers.Unconfined
    }
    private val time = object : TimeSource {
        // Converts the fixed milliseconds into the asked unit, e.g. SECONDS gives 1_700_000_000.
        override fun currentTimeIn(timeUnit: TimeUnit) = timeUnit.convert(now, TimeUnit.MILLISECONDS)
        // An entry stamped with now gives 0 elapsed in any unit.
        override fun elapsedSince(since: Long, resultTimeUnit: TimeUnit) = resultTimeUnit.convert(now - since, TimeUnit.MILLISECONDS)
    }
    /**
     * Of the six callbacks, only the first and fourth record anything; the second always answers
     * null.
     */
    private val reducer = ThreadListReducer.ReducerDependencies(dispatchers, ClassIdRegistry(), time)
        .create({ commands += it }, { null }, {}, { mssu += it }, { _, _ -> }, {})

    /**
     * The entry's last argument is now, so no thread looks old against the fixed clock.
     */
    private fun thread(id: Long, type: ThreadType, expired: Boolean = false) = ListItemSource.Thread(
        ListBannerModel.ListBannerEntry(
            Post(id, type, "Thread $id", null, "activated", false, expired, null, null, 2,
                Post.Author("anna", null, null, null, TitleStyle.DEFAULT), null,
                temperature = 250.4, price = "9,99 €", dealUrl = "http://127.0.0.1/visit/$id"),
            id, "u$id", now
        )
    )

    /**
     * Returns null when the reducer produces no new content, as the empty page still loading
     * shows.
     */
    private fun reduce(criteria: Criteria, loadable: Loadable<app.paging.Result<List<ListItemSource>, Failure>>) =
        runBlocking { reducer.reduce(criteria, ThreadListContent.LoadingContent, ThreadListState.ListRefreshed(loadable)) }

    @Test
    fun aLoadedPageShowsEachThreadAsItsCardAndEndsWithTheRefreshFooter() {
        val items = reduce(Criteria(tab = FeedSort.HOT), Loadable(Success(listOf(
            thread(1, ThreadType.DEAL), thread(2, ThreadType.DISCUSSION), thread(3, ThreadType.DEAL, expired = true)
        )), LoadState.LOADED))!!.getItems()

        val deal = items[0] as ThreadListItem.DetailedItem.ActiveDetailedItem
        val box = deal.baseDisplayModel.temperatureBox!!
        // The temperature 250.4 is shown as "250°", with no decimal.
        assertEquals(StringLiteral("250°"), box.temperature.text)
        assertTrue(box.voteButtonsDisplayModel != null)
        assertEquals(StringLiteral("9,99 €"), deal.baseDisplayModel.priceRowDisplayModel!!.priceFieldDisplayModel!!.priceFieldText)
        // The card's data holder carries the thread's deal URL, here the one built for id 1.
        assertEquals("http://127.0.0.1/visit/1", (deal.getDataHolder() as ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData).dealUri)
        assertTrue(items[1] is ThreadListItem.SummaryItem.ActiveSummaryItem)
        val expired = items[2] as ThreadListItem.DetailedItem.ExpiredDetailedItem
        // An expired deal keeps its temperature box but loses the vote buttons.
        assertNull(expired.baseDisplayModel.temperatureBox!!.voteButtonsDisplayModel)
        assertEquals(FooterState.RefreshFooterState, items.last())
        // Three thread cards plus the footer make four items.
        assertEquals(4, items.size)
        // Refreshing is stopped once, and no other command is sent.
        assertEquals(listOf<ThreadListCommand>(ThreadListCommand.StopRefreshing), commands)
    }

    @Test
    fun anEmptyPageShowsTheTabsEmptyViewWhoseButtonPostsADeal() {
        val content = reduce(Criteria(tab = FeedSort.DEALS, whereabouts = NavigationTab.HOME), Loadable(Success(emptyList()), LoadState.LOADED))
        // An empty successful page yields exactly one item, the custom empty state.
        val empty = content!!.getItems().single() as EmptyViewState.CustomEmptyState
        (empty.getButton() as ItemModel.RegularItem).onClicked()
        // On the deals tab at home, the empty view's button opens the post-deal flow.
        assertEquals(ThreadListCommand.OpenPostDeal, commands.last())
        // The same empty list while still loading produces no content.
        assertNull(reduce(Criteria(), Loadable(Success(emptyList()), LoadState.LOADING)))
    }

    @Test
    fun aRateLimitOnTheSavedThreadsAsksTheUserToSignIn() {
        // A rate-limit failure reaches the reducer as a failed result that has finished loading.
        val content = reduce(Criteria(whereabouts = NavigationTab.USER_SAVED_THREADS), Loadable(Fails(Failure.RateLimitFailure), LoadState.LOADED))
        val empty = content!!.getItems().single() as EmptyViewState.CustomEmptyState
        (empty.getButton() as ItemModel.RegularItem).onClicked()
        // The button asks the view model for the bookmark action and nothing else.
        assertEquals(listOf(ThreadListViewModel.Action.ADD_TO_BOOKMARKS), mssu)
    }
}
