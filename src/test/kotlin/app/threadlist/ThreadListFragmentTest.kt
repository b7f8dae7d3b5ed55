package app.threadlist

import app.start.Screens.tap
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.apprating.AppRatingCardConfigRepository
import app.exploration.AdsItem
import com.google.android.gms.ads.AdView
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import com.pelnono.apps.android.app.activity.MerchantActivity
import kotlinx.coroutines.runBlocking
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.dispatch.AnalyticsEventSender
import app.dealcard.SponsoredThreadTrafficker
import app.deeplink.ThreadType
import app.di.AppGraph
import app.dispatch.DispatcherProvider
import app.exploration.ExplorationRequest
import app.exploration.GetExplorationListUseCase
import app.exploration.ListItemSource
import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.JsonContext
import app.feed.model.TitleStyle
import app.model.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import app.presentation.adapter.BoundaryTracker
import app.presentation.adapter.ClassIdRegistry
import app.presentation.adapter.LinearBoundaryCallback
import app.thread.Post
import app.thread.bookmark.RemoveThreadBookmarkUseCase
import app.thread.bookmark.ThreadBookmarkUseCase
import app.thread.list.ListBannerModel
import app.thread.list.ThreadListFilter
import app.thread.timeframe.TimeFrameSheetFragment
import app.thread.vote.VoteOnThreadUseCase
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.network.ApiHost
import com.pelnono.apps.android.app.PepperApplication
import org.junit.After
import androidx.work.testing.WorkManagerTestInitHelper
import standin.StandInServer
import java.util.concurrent.Executors
import app.ui.display.NavigationTab
import com.pelnono.apps.android.presentation.SavedThreadListActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import com.tippingcanoe.mydealz.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.start.Screens

// A thread list screen as its hosts show it. Through the app's graph (its real thread data path against the stand-in
// server): the first page as cards, pull to refresh, paging, a hot vote warming the thread, a bookmark, the server's
// list banners (one opening its exploration's shop) and the app-rating card, the saved threads screen and the discussion and feedback screens (a card's tap
// opening the thread on its page). With recorded list sources (bindFakes): the error view with retry and an ad row, the
// time-frame sheet, and the empty home list.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThreadListFragmentTest {

    /**
     * Filled only by the fakes from bindFakes, in call order, for example "load" for each
     * exploration load.
     */
    private val calls = mutableListOf<String>()
    /**
     * The feed request of each exploration load, so a test can compare the sorts that were asked
     * for.
     */
    private val requests = mutableListOf<FeedRequest>()
    /**
     * The answer to every faked exploration load; by default twelve threads, ids 1 to 12.
     */
    private var page: Result<List<ListItemSource>, Failure> = Success((1L..12L).map { thread(it) })

    /**
     * Builds a proxy for interface T whose every method is answered by answer(name, args); a
     * method without arguments gets an empty array. A suspend method completes with the returned
     * value, since the proxy returns it without suspending.
     */
    private inline fun <reified T> recorder(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * A deal entry whose temperature is 100 plus the id, saved only when the id is 2, with the id
     * padded to four digits as its sort value, so id 7 gives "0007".
     */
    private fun thread(id: Long) = ListItemSource.Thread(ListBannerModel.ListBannerEntry(
        Post(id, ThreadType.DEAL, "Thread $id", null, "activated", false, false, null, null, 2,
            Post.Author("anna", null, null, null, TitleStyle.DEFAULT), null, temperature = 100.0 + id, price = "9,99 €",
            dealUrl = "http://127.0.0.1/visit/$id", isSaved = id == 2L),
        id, "%04d".format(id), 1_700_000_000_000L
    ))

    @Before
    fun signInAndBindTheNavigator() {
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        ApiHost.url = StandInServer.start(0)
        StandInServer.store().tokens["list-token"] = 3L
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "list-token"),
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "list-secret"),
                AuthenticatedUserEntity(AccountField.USER_ID, "3"), AuthenticatedUserEntity(AccountField.NAME, "modmax")))
        }.get()
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Rebinds the view model factory in the graph; the tests that use it call it before show, so
     * the fragment builds its view model from these fakes.
     */
    private fun bindFakes() {
        // Every dispatcher is Main.immediate, so the view model's work runs on the main looper
        // that idle drives.
        val main = object : DispatcherProvider {
            override val mainDispatcher = Dispatchers.Main.immediate
            override val ioDispatcher = Dispatchers.Main.immediate
            override val defaultDispatcher = Dispatchers.Main.immediate
        }
        // Takes the thread id from an argument's toString, so text containing "threadId=3,
        // voteType=HOT" gives "3".
        val id = { args: Array<Any?> -> args[0].toString().substringAfter("threadId=").substringBefore(",") }
        AppGraph.bind(ThreadListViewModelFactory::class.java) {
            ThreadListViewModelFactory(
                main,
                ThreadListReducer.ReducerDependencies(main, ClassIdRegistry(), AppGraph.get(TimeSource::class.java)),
                BoundaryTracker.BoundaryCallbackHolder(LinearBoundaryCallback(threshold = 2)),
                SponsoredThreadTrafficker.TraffickerDependencies(ApplicationProvider.getApplicationContext<Context>(), main,
                    recorder { _, _ -> Success(Unit) }, recorder { _, _ -> Success(Unit) }, recorder { _, _ -> Success(Unit) },
                    recorder { _, _ -> Success(emptyMap<Any, Boolean>()) }),
                recorder<AnalyticsEventSender> { _, _ -> Unit },
                recorder<GetExplorationListUseCase> { _, args -> calls += "load"; requests += (args[0] as ExplorationRequest).feedRequest; flowOf(Loadable(page, LoadState.LOADED)) },
                recorder<ThreadListFilter> { _, args -> calls += "page after ${args[0].toString().substringAfter("sortValue=").take(4)}"; Success(false) },
                recorder<VoteOnThreadUseCase> { _, args -> calls += "vote ${id(args)} ${args[0].toString().substringAfter("voteType=").take(3)}"; Success(Unit) },
                recorder<ThreadBookmarkUseCase> { _, args -> calls += "save ${id(args)}"; Success(Unit) },
                recorder<RemoveThreadBookmarkUseCase> { _, args -> calls += "unsave ${id(args)}"; Success(Unit) },
                recorder<ThreadListAnalyticsHelper> { name, _ -> if (name == "createThreadParams") JsonContext("{}") else Unit },
                recorder { _, _ -> Success(Unit) }, recorder { _, _ -> Success(Unit) }, recorder { _, _ -> Success(Unit) }, recorder { _, _ -> Success(Unit) }
            )
        }
    }

    /**
     * The theme is set before setup(), and commitNow attaches the fragment synchronously before
     * the looper passes.
     */
    private fun show(criteria: Criteria): ThreadListFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_Pepper)
        val activity = controller.setup().get()
        val fragment = ThreadListFragment.newInstance(criteria, "home", false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    // The adapter's list differ works on a background thread, so a few passes let its result reach the main looper.
    private fun idle() = repeat(6) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    /** The rows that the screen shows now, as it lays them out. */
    private fun rows(fragment: ThreadListFragment): List<View> = fragment.recyclerView.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The first row, from the list's top, that holds a view with that id, scrolled into sight. */
    private fun rowWith(fragment: ThreadListFragment, id: Int): View? = Screens.scrollTo(fragment.recyclerView) { it.takeIf { row -> row.findViewById<View>(id) != null } }

    /** The card at that index, scrolled into sight. */
    private fun card(fragment: ThreadListFragment, index: Int): View {
        // Adapter positions of the card rows in the order the scroll meets them; a row met again
        // adds nothing, so the row returned is the one that brings the count to index + 1, and
        // index 1 gives the second distinct card.
        val seen = mutableSetOf<Int>()
        return Screens.scrollTo(fragment.recyclerView) { row ->
            row.takeIf { it.findViewById<View>(R.id.thread_text_title) != null && seen.add(fragment.recyclerView.getChildAdapterPosition(it)) && seen.size == index + 1 }
        }!!
    }

    /**
     * Fails with an exception if the row has no view with that id.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // Waits for work on the app's background dispatchers (server calls) to reach the list.
    private fun until(check: () -> Boolean) {
        // Each pass of the loop runs idle's six looper passes until the check holds or 30 seconds
        // have passed.
        val deadline = System.currentTimeMillis() + 30000
        while (!check() && System.currentTimeMillis() < deadline) idle()
        assertTrue(check())
    }

    /** The cards' titles, as a user reads them scrolling the list. */
    private fun titles(fragment: ThreadListFragment) = Screens.scan(fragment.recyclerView) { it.findViewById<TextView>(R.id.thread_text_title)?.text?.toString() }

    @Test
    fun theServersThreadsShowRefreshAndPageAndAHotVoteWarmsTheThread() {
        val fragment = show(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS))
        until { titles(fragment).isNotEmpty() }
        // The hot deals, newest first, as the stand-in keeps them.
        assertEquals(listOf("Noise cancelling headphones 129.99", "Free organic apples with any order", "Return flights to Lisbon 59"),
            titles(fragment))
        assertEquals("245°", text(card(fragment, 0), R.id.deal_thread_text_temperature))
        assertTrue(text(card(fragment, 0), R.id.deal_thread_text_price).contains("129.99"))

        // A hot vote reaches the server, which warms the thread; the card shows the new temperature.
        tap(card(fragment, 0).findViewById<View>(R.id.deal_thread_button_vote_positive))
        until { text(card(fragment, 0), R.id.deal_thread_text_temperature) == "255°" }
        // Votes are keyed by thread and user: thread 1001 by user 3, the user the token maps to.
        assertEquals("hot", StandInServer.store().votes["1001:3"])
        assertEquals("255°", text(card(fragment, 0), R.id.deal_thread_text_temperature))

        // The bookmark is kept by the server for the signed-in user.
        tap(card(fragment, 1).findViewById<View>(R.id.thread_button_bookmark))
        // The second card is thread 1003, saved for user 3.
        until { "1003:3" in StandInServer.store().saved }
        assertTrue("1003:3" in StandInServer.store().saved)

        // Pull to refresh loads the server's list again, with what changed there since.
        StandInServer.store().threads.first { (it["thread_id"] as Number).toLong() == 1006L }["title"] = "Return flights to Porto 59"
        val swipe = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // SwipeRefreshLayout keeps its listener in a private field; calling it runs the same path
        // as a user's swipe, which setting the refreshing state alone does not.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        until { text(card(fragment, 2), R.id.thread_text_title) == "Return flights to Porto 59" }
        assertEquals("Return flights to Porto 59", text(card(fragment, 2), R.id.thread_text_title))
    }

    @Test
    fun bindingTheLastCardsLoadsTheServersNextPage() {
        val threads = StandInServer.store().threads
        val monitor = threads.first { (it["thread_id"] as Number).toLong() == 1002L }
        (1L..30L).forEach { threads.add(LinkedHashMap(monitor).apply { put("thread_id", 3000L + it); put("title", "Monitor $it"); put("submitted", 1765000000L - it) }) }
        val fragment = show(Criteria(tab = FeedSort.NEW, whereabouts = NavigationTab.DEALS))
        // A page holds 25 threads; the 11 older ones come once the list is scrolled to the end of the first page.
        val list = fragment.recyclerView
        val oldest = { titles(fragment).lastOrNull() == "Monitor 30" }
        // Each check scrolls to the last item, so binding the last cards can ask for the next
        // page.
        until { list.scrollToPosition(list.adapter!!.itemCount - 1); oldest() }
        assertTrue(oldest())
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorViewWhoseRetryLoadsTheListAgain() {
        // The fakes and the failing page are both set before show, so the very first load fails.
        bindFakes()
        page = app.paging.Failure(Failure.ServerFailure)
        val fragment = show(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS))
        // The list loaded again has an ad row (the ad service, a stand-in here, configures none).
        page = Success(listOf(ListItemSource.Ads(AdsItem("ads_0", false))) + (1L..12L).map { thread(it) })
        // The error view is the only row; its action button starts the second load, which now
        // returns the ad list.
        tap(rows(fragment).single().findViewById<View>(R.id.item_empty_view_button_action))
        idle()
        // The ad row comes first, and its container holds an AdView.
        assertTrue(rows(fragment)[0].findViewById<ViewGroup>(R.id.ad_view_container).getChildAt(0) is AdView)
        assertEquals("Thread 1", text(rows(fragment)[1], R.id.thread_text_title))
        // One load at start and one for the retry.
        assertEquals(2, calls.count { it == "load" })
    }

    @Test
    fun theTimeFrameSheetChangesTheList() {
        bindFakes()
        // HOTTEST_WEEK is the list whose sheet should open on TimeFrame.WEEK.
        val fragment = show(Criteria(tab = FeedSort.HOTTEST_WEEK, whereabouts = NavigationTab.DEALS))
        val rows = rows(fragment)
        // The sheet opens on the list's time frame; the one chosen there reloads the list with it.
        tap(rows.firstNotNullOf { it.findViewById<View>(R.id.time_frame) })
        idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("TimeFrameBottomSheetDialogFragment") as TimeFrameSheetFragment
        assertEquals(TimeFrame.WEEK, sheet.requireArguments().getParcelable<TimeFrame>("arg:selected_time_frame"))
        // The listener is called directly; the sheet's own row taps are covered in
        // TimeFrameSheetFragmentTest.
        sheet.timeFrameSelectionListener.onTimeFrameChosen(TimeFrame.MONTH)
        idle()
        // Each load's request is recorded, so the second one shows the sort chosen in the sheet.
        assertEquals(listOf(FeedSort.HOTTEST_WEEK, FeedSort.HOTTEST_MONTH), requests.map { it.sort })
    }

    private fun banner(id: String, position: Int, type: String, info: Map<String, Any>, criteria: Map<String, Any?> = mapOf("merchant_id" to 100)) = mapOf("whereabouts" to "deals",
        "position" to position, "can_be_hidden" to true, "analytics_identifier" to id, "banner" to mapOf("banner_id" to id,
            "display_type" to type, "destination" to mapOf("id" to "d-$id", "type" to "exploration", "metadata" to mapOf("exploration_definition" to
                mapOf("top_display" to mapOf("title" to "TVs", "template" to "banner"), "criteria" to criteria))),
            "display_information" to info + mapOf("background_image_smartphone_url" to "${ApiHost.url}b.png", "background_image_tablet_url" to "${ApiHost.url}b.png")))

    @Test
    fun theServersBannersShowOpenAndHideAndTheAppRatingCardClosesOnceAnswered() {
        // b1 is a plain banner at position 1; b2 at position 3 is the icon-and-title event row
        // titled "Black Friday".
        StandInServer.store().listBanners += listOf(banner("b1", 1, "regular", emptyMap()), banner("b2", 3, "icon_and_title",
            mapOf("icon_url" to "${ApiHost.url}i.png", "background_color" to "#2E7D32", "title" to "Black Friday", "title_color" to "#FFFFFF")))
        // The app-rating card shows once its countdown has reached zero.
        val ratingCard = AppGraph.get(AppRatingCardConfigRepository::class.java)
        // Prunes the card's countdown down to zero before the list loads.
        runBlocking { ratingCard.pruneUpTo(0) }
        val fragment = show(Criteria(tab = FeedSort.NEW, whereabouts = NavigationTab.DEALS))
        val hasCard = { rowWith(fragment, R.id.item_app_rating_card_initial_content) != null }
        until(hasCard)
        val event = rowWith(fragment, R.id.event_title)!!
        assertEquals("Black Friday", event.findViewById<TextView>(R.id.event_title).text.toString())
        tap(event)
        // generateSequence stops at the first null, so every activity started so far is read.
        val opened = generateSequence { shadowOf(fragment.requireActivity()).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), MerchantActivity::class.java.name in opened)

        tap(rowWith(fragment, R.id.list_banner_hide)!!.findViewById<View>(R.id.list_banner_hide))
        // Waits until no row with a hide button is left after one hide.
        until { rowWith(fragment, R.id.list_banner_hide) == null }
        assertTrue(rowWith(fragment, R.id.list_banner_hide) == null)

        val card = rowWith(fragment, R.id.item_app_rating_card_initial_content)!!
        // The card answers in two steps: the positive button of the initial content, then that of
        // the app-review content, both inside the same card.
        tap(card.findViewById<View>(R.id.item_app_rating_card_initial_content).findViewById<View>(R.id.item_onboarding_card_button_positive))
        tap(card.findViewById<View>(R.id.item_app_rating_card_app_review_content).findViewById<View>(R.id.item_onboarding_card_button_positive))
        until { !hasCard() }
        assertTrue(!hasCard())
        // Once the card has been answered the repository's report count reads -1.
        assertEquals(Success(-1), runBlocking { ratingCard.getReportCount() })
    }

    @Test
    fun aBannerWhoseCriteriaCarryANullFieldShows() {
        // The banner's criteria carry an explicit null; the test passes once a banner row with its
        // hide button is shown.
        StandInServer.store().listBanners += banner("b1", 1, "regular", emptyMap(), mapOf("merchant_id" to 100, "group_id" to null))
        val fragment = show(Criteria(tab = FeedSort.NEW, whereabouts = NavigationTab.DEALS))
        until { rowWith(fragment, R.id.list_banner_hide) != null }
    }

    @Test
    fun theSavedThreadsScreenListsTheUsersSavedThreads() {
        StandInServer.store().saved["1002:3"] = 1765900000L
        val activity = Robolectric.buildActivity(SavedThreadListActivity::class.java).apply { get().setTheme(R.style.Theme_Pepper) }.setup().get()
        // The saved threads activity hosts exactly one fragment, the thread list.
        val fragment = activity.supportFragmentManager.fragments.single() as ThreadListFragment
        until { titles(fragment).isNotEmpty() }
        assertEquals(listOf("4K monitor 27 inch 199"), titles(fragment))
    }

    @Test
    fun anEmptyHomeListOffersToPostADeal() {
        bindFakes()
        // An empty page on the home tab leaves only the empty view, whose action starts
        // ThreadSubmissionCheckActivity.
        page = Success(emptyList())
        val fragment = show(Criteria(tab = FeedSort.DEALS, whereabouts = NavigationTab.HOME))
        tap(rows(fragment).single().findViewById<View>(R.id.item_empty_view_button_action))
        idle()
        assertEquals(ThreadSubmissionCheckActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun theDiscussionAndFeedbackScreensListTheirThreadsInTwoTabs() {
        val threads = StandInServer.store().threads
        // Thread 1007 is a copy of 1005 under another type id and a new title; the assertions
        // expect it on the feedback screen.
        threads.add(LinkedHashMap(threads.first { (it["thread_id"] as Number).toLong() == 1005L }).apply { put("thread_id", 1007L); put("type_id", 4L); put("title", "The filters are forgotten") })
        // Each screen's activity with the tag of the pager fragment that holds its tabs.
        val screens = listOf(DiscussionThreadsActivity::class.java to "DiscussionsViewPagerFragment", FeedbackThreadsActivity::class.java to "FeedbackViewPagerFragment")
        val lists = screens.map { (screen, tag) ->
            val activity = Robolectric.buildActivity(screen).setup().get()
            val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
            assertEquals(listOf("Newest", "Most discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            idle()
            // The list fragment tagged "f0" inside that pager fragment is the one read.
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag)!!.childFragmentManager.findFragmentByTag("f0") as ThreadListFragment
            until { titles(fragment).isNotEmpty() }
            // A card's tap opens the thread on its page.
            tap(card(fragment, 0))
            until { shadowOf(activity).peekNextStartedActivity() != null }
            // Each screen's result is its titles followed by the simple name of the activity the
            // tap started.
            titles(fragment) + shadowOf(activity).nextStartedActivity.component!!.className.substringAfterLast('.')
        }
        assertEquals(listOf(listOf("Which travel adapter do you use?", "DiscussionThreadActivity"), listOf("The filters are forgotten", "FeedbackThreadActivity")), lists)
    }
}
