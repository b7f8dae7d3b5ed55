package app.threadlist

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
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
import app.exploration.AppRatingCard
import app.exploration.ExplorationRequest
import app.exploration.GetExplorationListUseCase
import app.exploration.ListBannerPosition
import app.exploration.ListItemSource
import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.JsonContext
import app.feed.model.RegulationModel
import app.feed.model.Screen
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
import app.analytics.FirebaseAnalyticsUtilsBridge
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

// A thread list screen as its hosts show it. Through the app's graph (its real thread data path against the stand-in
// server): the first page as cards, pull to refresh, paging, a hot vote warming the thread, a bookmark, the saved
// threads screen and the discussion tabs (a tap opening the thread: HomeScreenTest). With recorded list sources
// (bindFakes): the error view with retry, the time-frame sheet, banners and the app-rating card, and the empty home list.
@RunWith(AndroidJUnit4::class)
class ThreadListFragmentTest {

    private val calls = mutableListOf<String>()
    private val requests = mutableListOf<FeedRequest>()
    private var page: Result<List<ListItemSource>, Failure> = Success((1L..12L).map { thread(it) })

    private inline fun <reified T> recorder(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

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
        // The analytics bridge's implementation (AnalyticsTracker) is not in the build yet: a silent bridge stands in.
        AppGraph.bind(FirebaseAnalyticsUtilsBridge::class.java) { recorder<FirebaseAnalyticsUtilsBridge> { _, _ -> null } }
    }

    @After
    fun stop() = StandInServer.stop()

    private fun bindFakes() {
        val main = object : DispatcherProvider {
            override val mainDispatcher = Dispatchers.Main.immediate
            override val ioDispatcher = Dispatchers.Main.immediate
            override val defaultDispatcher = Dispatchers.Main.immediate
        }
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
                recorder { _, _ -> Success(Unit) }, recorder { _, _ -> Success(Unit) },
                recorder { _, args -> calls += "hide banner ${args[0]}"; Success(Unit) }, recorder { _, _ -> calls += "rated"; Success(Unit) }
            )
        }
    }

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

    private fun rows(fragment: ThreadListFragment): List<View> {
        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // Waits for work on the app's background dispatchers (server calls) to reach the list.
    private fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < deadline) idle()
    }

    private fun cards(fragment: ThreadListFragment) = rows(fragment).filter { it.findViewById<View>(R.id.thread_text_title) != null }

    @Test
    fun theServersThreadsShowRefreshAndPageAndAHotVoteWarmsTheThread() {
        val fragment = show(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS))
        until { cards(fragment).isNotEmpty() }
        // The hot deals, newest first, as the stand-in keeps them.
        assertEquals(listOf("Noise cancelling headphones 129.99", "Free organic apples with any order", "Return flights to Lisbon 59"),
            cards(fragment).map { text(it, R.id.thread_text_title) })
        assertEquals("245°", text(cards(fragment)[0], R.id.deal_thread_text_temperature))
        assertTrue(text(cards(fragment)[0], R.id.deal_thread_text_price).contains("129.99"))

        // A hot vote reaches the server, which warms the thread; the card shows the new temperature.
        cards(fragment)[0].findViewById<View>(R.id.deal_thread_button_vote_positive).performClick()
        until { text(cards(fragment)[0], R.id.deal_thread_text_temperature) == "255°" }
        assertEquals("hot", StandInServer.store().votes["1001:3"])
        assertEquals("255°", text(cards(fragment)[0], R.id.deal_thread_text_temperature))

        // The bookmark is kept by the server for the signed-in user.
        cards(fragment)[1].findViewById<View>(R.id.thread_button_bookmark).performClick()
        until { "1003:3" in StandInServer.store().saved }
        assertTrue("1003:3" in StandInServer.store().saved)

        // Pull to refresh loads the server's list again, with what changed there since.
        StandInServer.store().threads.first { (it["thread_id"] as Number).toLong() == 1006L }["title"] = "Return flights to Porto 59"
        val swipe = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        until { text(cards(fragment)[2], R.id.thread_text_title) == "Return flights to Porto 59" }
        assertEquals("Return flights to Porto 59", text(cards(fragment)[2], R.id.thread_text_title))
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorViewWhoseRetryLoadsTheListAgain() {
        bindFakes()
        page = app.paging.Failure(Failure.ServerFailure)
        val fragment = show(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS))
        page = Success((1L..12L).map { thread(it) })
        rows(fragment).single().findViewById<View>(R.id.item_empty_view_button_action).performClick()
        idle()
        assertEquals("Thread 1", text(rows(fragment)[0], R.id.thread_text_title))
        assertEquals(2, calls.count { it == "load" })
    }

    @Test
    fun theTimeFrameSheetChangesTheList() {
        bindFakes()
        val fragment = show(Criteria(tab = FeedSort.HOTTEST_WEEK, whereabouts = NavigationTab.DEALS))
        val rows = rows(fragment)
        // The sheet opens on the list's time frame; the one chosen there reloads the list with it.
        rows.firstNotNullOf { it.findViewById<View>(R.id.time_frame) }.performClick()
        idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("TimeFrameBottomSheetDialogFragment") as TimeFrameSheetFragment
        assertEquals(TimeFrame.WEEK, sheet.requireArguments().getParcelable<TimeFrame>("arg:selected_time_frame"))
        sheet.timeFrameSelectionListener.onTimeFrameChosen(TimeFrame.MONTH)
        idle()
        assertEquals(listOf(FeedSort.HOTTEST_WEEK, FeedSort.HOTTEST_MONTH), requests.map { it.sort })
    }

    @Test
    fun bannersShowAndHideAndTheAppRatingCardClosesOnceAnswered() {
        bindFakes()
        page = Success(listOf(
            ListItemSource.Banner(ListBannerPosition.Regular("b1", 0, "promo", RegulationModel("d", "url"), true, null, null, null, null)),
            ListItemSource.Banner(ListBannerPosition.IconAndTitle("b2", 1, "event", RegulationModel("d", "url"), 0, null, null, null, "Black Friday", null)),
            thread(1), ListItemSource.AppRating(AppRatingCard(AppRatingCard.Type.APP_RATING))
        ))
        val fragment = show(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS))
        assertEquals("Black Friday", rows(fragment).firstNotNullOf { it.findViewById<TextView>(R.id.event_title) }.text.toString())
        rows(fragment).firstNotNullOf { it.findViewById<View>(R.id.list_banner_hide) }.performClick()
        idle()
        assertTrue(calls.toString(), "hide banner b1" in calls)

        val card = rows(fragment).first { it.findViewById<View>(R.id.item_app_rating_card_initial_content) != null }
        card.findViewById<View>(R.id.item_app_rating_card_initial_content).findViewById<View>(R.id.item_onboarding_card_button_positive).performClick()
        card.findViewById<View>(R.id.item_app_rating_card_app_review_content).findViewById<View>(R.id.item_onboarding_card_button_positive).performClick()
        idle()
        assertTrue(calls.toString(), "rated" in calls)
        assertTrue(rows(fragment).none { it.findViewById<View>(R.id.item_app_rating_card_initial_content) != null })
    }

    @Test
    fun theSavedThreadsScreenListsTheUsersSavedThreads() {
        StandInServer.store().saved["1002:3"] = 1765900000L
        val activity = Robolectric.buildActivity(SavedThreadListActivity::class.java).apply { get().setTheme(R.style.Theme_Pepper) }.setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as ThreadListFragment
        until { cards(fragment).isNotEmpty() }
        assertEquals(listOf("4K monitor 27 inch 199"), cards(fragment).map { text(it, R.id.thread_text_title) })
    }

    @Test
    fun anEmptyHomeListOffersToPostADeal() {
        bindFakes()
        page = Success(emptyList())
        val fragment = show(Criteria(tab = FeedSort.DEALS, whereabouts = NavigationTab.HOME))
        rows(fragment).single().findViewById<View>(R.id.item_empty_view_button_action).performClick()
        idle()
        assertEquals(ThreadSubmissionCheckActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun theDiscussionTabsShowANewestAndAMostDiscussedList() {
        bindFakes()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.Theme_Pepper) }.setup().get()
        val tabs = TabLayout(activity).apply { id = R.id.tab_layout }
        activity.setContentView(LinearLayout(activity).apply { addView(tabs); addView(FrameLayout(activity).apply { id = R.id.activity_thread_list_content }) })
        activity.supportFragmentManager.beginTransaction().add(R.id.activity_thread_list_content, ThreadsTabsFragment()).commitNow()
        idle()
        assertEquals(listOf("Newest", "Most discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(FeedSort.NEW to Screen.DISCUSSIONS, requests.first().let { it.sort to it.screen })
    }
}
