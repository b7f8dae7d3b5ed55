package app.main

import app.start.Screens.tap
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.apprating.AppRatingCardConfigRepository
import app.di.AppGraph
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import app.main.navigation.InboxViewPagerFragment
import app.search.suggest.SearchSuggestionsFragment
import app.main.navigation.UserProfileFragment
import app.main.viewpager.MainViewPagerFragment
import app.network.ApiHost
import app.start.Screens
import app.start.Screens.awaitUntil
import app.start.StartUpLoad
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executors
import app.ui.account.PepperActivitiesFragment
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.app.activity.BririniaActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.KeywordsActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import standin.StandInServer
import java.time.Duration

// The home screen as the launcher opens it, once the privacy choices are accepted on the screen it sends the user to
// first: its tabs of thread lists from the stand-in server, a tap opening the thread, the bottom bar, the keywords
// button, the drawer, a time frame chosen on the hottest tab, the start tab picked in the settings, the app-rating card's answers, the keyword alerts onboarding balloon, the money message, and the mascot card of a competition the server announces, whose screen claims the prize.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeScreenTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Before
    fun acceptThePrivacyChoices() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
        ApiHost.url = StandInServer.start(0)
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java)).use { scenario ->
            scenario.onActivity { home ->
                var choices: Intent? = null
                awaitUntil { choices = choices ?: shadowOf(home).nextStartedActivity; choices != null }
                ActivityScenario.launch<android.app.Activity>(choices!!).onActivity { screen ->
                    awaitUntil { screen.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all) != null }
                    tap(screen.findViewById<Button>(R.id.fragment_user_privacy_choices_landing_button_accept_all))
                    awaitUntil { screen.isFinishing }
                }
            }
        }
    }

    @After
    fun stop() = StandInServer.stop()

    private fun home(check: (MainActivity) -> Unit) {
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java)).use { it.onActivity(check) }
    }

    /** The page's card titles, as a user reads them scrolling its list. */
    private fun titles(page: View?): List<String> {
        val list = page?.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        return Screens.scan(list) { it.findViewById<TextView>(R.id.thread_text_title)?.text?.toString() }
    }

    @Test
    fun theHomeTabsShowTheServersThreadsAndATapOpensTheThread() = home { activity ->
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val page = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView }
        awaitUntil { titles(page()).isNotEmpty() }

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Hottest", "Highlights", "Hot", "New", "Discussed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("Highlights", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
        assertEquals(listOf("Which travel adapter do you use?", "4K monitor 27 inch 199", "Noise cancelling headphones 129.99",
            "Free organic apples with any order", "10 percent off groceries with code FRESH10", "Return flights to Lisbon 59"), titles(page()))

        tap(Screens.scrollTo(page()!!.findViewById(R.id.recycler_view)) { it.takeIf { row -> row.findViewById<TextView>(R.id.thread_text_title)?.text == "Which travel adapter do you use?" } }!!)
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val thread = shadowOf(activity).nextStartedActivity
        assertEquals(DiscussionThreadActivity::class.java.name, thread.component?.className)
        assertEquals(1005L, thread.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1))
        assertEquals(false, thread.getBooleanExtra("com.tippingcanoe.mydealz.extra:moderation", true))
    }

    // The toolbar's "new thread" opens the sheet of thread types; each pick opens its form: a deal or a voucher through the
    // link check first (ThreadSubmissionCheckActivityTest), a discussion its form (PostingScreensTest posts one from it).
    @Test
    fun eachPickOfTheNewThreadSheetOpensItsForm() {
        Screens.signIn(context)
        home { activity ->
            val opened = listOf("Deal", "Voucher", "Discussion").map { type ->
                shadowOf(activity).clickMenuItem(R.id.menu_thread_add)
                var sheet: DialogFragment? = null
                awaitUntil { sheet = activity.supportFragmentManager.findFragmentByTag("MenuBottomSheetDialogFragment") as DialogFragment?; sheet?.dialog?.isShowing == true }
                tap(Screens.awaitText(sheet!!.requireDialog().window!!, type))
                awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                shadowOf(activity).nextStartedActivity.let { "${it.component?.className?.substringAfterLast('.')} ${it.getBooleanExtra("com.pelnono.presentation.extra:should_start_on_voucher_tab", false)}" }
            }
            assertEquals(listOf("ThreadSubmissionCheckActivity false", "ThreadSubmissionCheckActivity true", "PostDiscussionThreadActivity false"), opened)
        }
    }

    @Test
    fun aTimeFrameChosenOnTheHottestTabShowsTheServersThreadsAtOnce() = home { activity ->
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val page = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }
        pager.currentItem = 0
        awaitUntil { titles(page()).isNotEmpty() }
        // A deal posted since the list loaded: only a request for the new time frame brings it.
        val threads = StandInServer.store().threads
        threads.add(LinkedHashMap(threads.first { it["thread_id"] == 1003L }).apply { put("thread_id", 1010L); put("title", "Espresso machine 99") })
        tap(Screens.scrollTo(page()!!.findViewById(R.id.recycler_view)) { it.findViewById<View>(R.id.time_frame) }!!)
        awaitUntil { ShadowDialog.getLatestDialog() != null }
        val month = Screens.awaitText(ShadowDialog.getLatestDialog().window!!, context.getString(R.string.hottest_deals_days_month))
        tap(generateSequence(month) { it.parent as? View }.first { it.hasOnClickListeners() })
        awaitUntil({ titles(page()).toString() }) { "Espresso machine 99" in titles(page()) }
    }

    /** The app-rating card of the New tab, answered with the first and then the second step's button. */
    private fun answerTheAppRatingCard(first: Int, second: Int): Intent? {
        runBlocking { AppGraph.get(AppRatingCardConfigRepository::class.java).pruneUpTo(0) }
        var opened: Intent? = null
        home { activity ->
            val pager = activity.findViewById<ViewPager2>(R.id.pager)
            pager.currentItem = 3
            val list = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)?.itemView?.findViewById<RecyclerView>(R.id.recycler_view) }
            val card = { list()?.findViewById<View>(R.id.item_app_rating_card_initial_content)?.parent as View? }
            awaitUntil { list()?.scrollToPosition(5); card() != null }
            tap(card()!!.findViewById<View>(R.id.item_app_rating_card_initial_content).findViewById<View>(first))
            val step = if (first == R.id.item_onboarding_card_button_positive) R.id.item_app_rating_card_app_review_content else R.id.item_app_rating_card_email_feedback_content
            tap(card()!!.findViewById<View>(step).findViewById<View>(second))
            awaitUntil { card() == null }
            opened = shadowOf(activity).nextStartedActivity
        }
        return opened
    }

    @Test
    fun theAppRatingCardsAnswersOpenTheStoreOrTheFeedbackMailOrCloseIt() {
        val yes = R.id.item_onboarding_card_button_positive
        val no = R.id.item_onboarding_card_button_negative
        // "Yes" and "sure" to rating: the store's page; "not really" and "sure" to feedback: a mail to the contact address.
        assertEquals(Uri.parse(context.getString(R.string.preferences_about_play_store_url)),
            answerTheAppRatingCard(yes, yes)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data)
        assertEquals(listOf(context.getString(R.string.preferences_about_contact_email_address)),
            answerTheAppRatingCard(no, yes)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // "No thanks" only closes the card.
        assertEquals(null, answerTheAppRatingCard(yes, no))
    }

    @Test
    fun theBottomBarSwitchesScreensTheKeywordsButtonAndTheDrawerOpenTheirScreens() = home { activity ->
        val fab = activity.findViewById<View>(R.id.floating_action_button)
        assertEquals(View.VISIBLE, fab.visibility)
        tap(fab)
        assertEquals(KeywordsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.activity_main_content) }
        val screens = listOf(R.id.bottom_item_search, R.id.bottom_item_notifications, R.id.bottom_item_inbox, R.id.bottom_item_profile, R.id.bottom_item_home).map {
            val before = shown()
            tap(activity.findViewById<View>(it))
            awaitUntil { shown() !== before }
            shown()!!.javaClass
        }
        assertEquals(listOf(SearchSuggestionsFragment::class.java, PepperActivitiesFragment::class.java, InboxViewPagerFragment::class.java, UserProfileFragment::class.java,
            MainViewPagerFragment::class.java), screens)

        // The toolbar's home button opens the drawer, whose entries open their screens and links.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        repeat(100) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val entries = activity.findViewById<RecyclerView>(R.id.left_drawer)
        val opened = (0 until entries.childCount).map { entries.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.title) != null }.map {
            tap(it)
            shadowOf(activity).nextStartedActivity.let { intent -> intent.component?.className?.substringAfterLast('.') ?: intent.dataString }
        }
        assertEquals(listOf("WhatsNewActivity", "FindGroupsActivity", "DiscussionThreadsActivity", "PreferenceActivity",
            activity.getString(R.string.preferences_privacy_policy_url), "FeedbackThreadsActivity", "AboutPreferenceActivity",
            activity.getString(R.string.faq_url), "market://details?id=${activity.packageName}"), opened)
    }

    @Test
    fun theStartTabPickedInTheSettingsIsTheTabTheHomeOpensAt() {
        val settings = Screens.launch(PreferenceActivity::class.java, PreferenceActivity.createIntent(context))
        tap(Screens.awaitText(settings, context.getString(R.string.preferences_application)).parent.parent as View)
        tap(Screens.awaitText(settings, context.getString(R.string.preferences_application_start_tab_title)).parent.parent as View)
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.childCount ?: 0 > 0 }
        tap(Screens.awaitText(ShadowDialog.getLatestDialog().window!!, "Hot"))
        home { activity ->
            val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
            awaitUntil { tabs.tabCount > 0 }
            assertEquals("Hot", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
        }
    }

    @Test
    fun aSignedInUserIsShownTheKeywordAlertsOnboardingWhoseTapMarksItSeen() {
        Screens.signIn(context)
        home { _ ->
            // The balloon is a popup window: its own root beside the activity's.
            val roots = { @Suppress("UNCHECKED_CAST") (Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
                .let { it.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(it) } as List<View>).toList() }
            val title = context.getString(R.string.onboarding_alerts_saved_deals_title)
            var balloon: View? = null
            awaitUntil { balloon = roots().firstNotNullOfOrNull { root -> ArrayList<View>().also { root.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }; balloon != null }
            val seen = { context.getSharedPreferences("application_preferences", 0).getBoolean("has_seen_keyword_alerts_onboarding", false) }
            assertEquals(false, seen())
            tap(generateSequence(balloon) { it.parent as? View }.first { it.hasOnClickListeners() })
            awaitUntil { seen() }
        }
    }

    @Test
    fun theSecondThreadListViewOfANewInstallShowsTheMoneyMessageWhoseAnswerIsKept() = home { activity ->
        // Each tab shown counts a thread list view; from the second the message shows until it is answered.
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        pager.currentItem = 0
        idleUntil(1000) { false }
        pager.currentItem = 2
        val title = Screens.awaitText(activity, activity.getString(R.string.onboarding_transparency_message_title))
        // A downward swipe over the card is no sideways fling: the card stays.
        val card = activity.findViewById<View>(R.id.dismissable_popover)
        val start = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 250f).forEachIndexed { i, (action, y) ->
            card.dispatchTouchEvent(MotionEvent.obtain(start, start + 10L * i, action, 100f, y, 0))
        }
        assertTrue(title.isAttachedToWindow)
        tap(Screens.awaitText(activity, activity.getString(R.string.onboarding_transparency_got_it_button)))
        awaitUntil { context.getSharedPreferences("application_preferences", 0).getInt("show_onboarding_transparency_money", 1) == 0 }
        assertEquals(false, title.isAttachedToWindow)
    }

    @Test
    fun aPrizeTheServerAnnouncesOnAThreadCallShowsTheMascotCardWhoseTapOpensTheCompetition() {
        // The configuration sync stores the competition's hash (run as WorkManager runs it, off the main thread), so the
        // home's thread calls ask whether a competition runs; the card shows with the mascot image the configuration gave.
        // The start-up load that the first screen began ends first: its own configuration sync would drop the image.
        StartUpLoad.await()
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
            runBlocking { TestListenableWorkerBuilder<SyncConfigWorker>(context).setWorkerFactory(factory).build().doWork() }
        }.get()
        Screens.signIn(context)
        context.getSharedPreferences("pepper_competition_preferences", 0).edit().putString("mascot_image_uri", "${StandInServer.url()}assets/app/emojis/android/64/smile.png").commit()
        home { activity ->
            // A new mascot subscriber sees no id announced before it subscribed: if the first thread call answered
            // first, the user's pull to refresh brings the announcement again.
            idleUntil(3000) { activity.findViewById<View>(R.id.bririnia_view) != null }
            if (activity.findViewById<View>(R.id.bririnia_view) == null) {
                val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            }
            awaitUntil { activity.findViewById<View>(R.id.bririnia_view) != null }
            tap(activity.findViewById<View>(R.id.bririnia_view))
            // The competition screen it opens claims the prize for the signed-in user and shows it.
            val claim = Screens.launch(BririniaActivity::class.java, shadowOf(activity).nextStartedActivity)
            Screens.awaitText(claim, "You caught it!")
            assertEquals(setOf("1:2"), StandInServer.store().claims)
        }
    }
}
