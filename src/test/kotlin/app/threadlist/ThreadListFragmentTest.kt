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
import app.navigation2.VoteNavigator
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

// A thread list screen as its hosts show it: the error view with retry, the first page as cards, pull to refresh, paging
// when the end is bound, a tap opening the thread, hot/cold votes and bookmarks reaching their use cases, the time-frame
// sheet, banners and the app-rating card, and the saved threads screen. The data sources behind the list are recorded
// here: the app's repositories of thread lists are not in the build yet.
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
    fun bind() {
        val main = object : DispatcherProvider {
            override val mainDispatcher = Dispatchers.Main.immediate
            override val ioDispatcher = Dispatchers.Main.immediate
            override val defaultDispatcher = Dispatchers.Main.immediate
        }
        val id = { args: Array<Any?> -> args[0].toString().substringAfter("threadId=").substringBefore(",") }
        AppGraph.bind(VoteNavigator::class.java) { recorder<VoteNavigator> { name, args -> calls += "$name ${args[2]}" } }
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

    @Test
    fun theListShowsErrorsThenItsFirstPageRefreshesPagesAndOpensAThread() {
        // A failed first load shows the error view, whose retry loads the list again.
        page = app.paging.Failure(Failure.ServerFailure)
        val fragment = show(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS))
        page = Success((1L..12L).map { thread(it) })
        rows(fragment).single().findViewById<View>(R.id.item_empty_view_button_action).performClick()
        idle()
        val cards = rows(fragment)
        assertEquals("Thread 1", text(cards[0], R.id.thread_text_title))
        assertEquals("101°", text(cards[0], R.id.deal_thread_text_temperature))
        assertEquals("9,99 €", text(cards[0], R.id.deal_thread_text_price))

        // Pull to refresh loads the list once more.
        val swipe = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
        assertEquals(3, calls.count { it == "load" })

        // Binding the last cards reaches the end of the list, which asks for the next page.
        rows(fragment)
        val deadline = System.currentTimeMillis() + 5000
        while (calls.none { it.startsWith("page after") } && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(calls.toString(), calls.any { it.startsWith("page after") })

        cards[0].performClick()
        idle()
        assertTrue(calls.toString(), "voteUp 1" in calls)
    }

    @Test
    fun votesAndBookmarksReachTheirUseCasesAndTheTimeFrameSheetChangesTheList() {
        val fragment = show(Criteria(tab = FeedSort.HOTTEST_WEEK, whereabouts = NavigationTab.DEALS))
        val rows = rows(fragment)
        val cards = rows.filter { it.findViewById<View>(R.id.thread_text_title) != null }
        cards[0].findViewById<View>(R.id.deal_thread_button_vote_positive).performClick()
        cards[1].findViewById<View>(R.id.deal_thread_button_vote_negative).performClick()
        cards[0].findViewById<View>(R.id.thread_button_bookmark).performClick()
        cards[1].findViewById<View>(R.id.thread_button_bookmark).performClick()
        idle()
        assertEquals(listOf("vote 1 HOT", "vote 2 COL", "save 1", "unsave 2"), calls.filter { it.startsWith("vote") || it.contains("save") })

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
        page = Success(listOf(thread(2)))
        val activity = Robolectric.buildActivity(SavedThreadListActivity::class.java).apply { get().setTheme(R.style.Theme_Pepper) }.setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.single() as ThreadListFragment
        assertEquals(listOf<Screen?>(Screen.USER_SAVED_THREADS), requests.map { it.screen })
        assertEquals("Thread 2", text(rows(fragment)[0], R.id.thread_text_title))
    }

    @Test
    fun anEmptyHomeListOffersToPostADeal() {
        page = Success(emptyList())
        val fragment = show(Criteria(tab = FeedSort.DEALS, whereabouts = NavigationTab.HOME))
        rows(fragment).single().findViewById<View>(R.id.item_empty_view_button_action).performClick()
        idle()
        assertEquals(ThreadSubmissionCheckActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun theDiscussionTabsShowANewestAndAMostDiscussedList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.Theme_Pepper) }.setup().get()
        val tabs = TabLayout(activity).apply { id = R.id.tab_layout }
        activity.setContentView(LinearLayout(activity).apply { addView(tabs); addView(FrameLayout(activity).apply { id = R.id.activity_thread_list_content }) })
        activity.supportFragmentManager.beginTransaction().add(R.id.activity_thread_list_content, ThreadsTabsFragment()).commitNow()
        idle()
        assertEquals(listOf("Newest", "Most discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(FeedSort.NEW to Screen.DISCUSSIONS, requests.first().let { it.sort to it.screen })
    }
}
