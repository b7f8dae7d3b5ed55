package app.threadlist

import app.start.Screens.tap
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.testing.WorkManagerTestInitHelper
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.db.entity.AuthenticatedUserEntity
import app.db.model.AccountField
import app.di.AppGraph
import app.feed.model.FeedSort
import app.feed.model.ThreadListAnalyticsEventParameters
import app.network.ApiHost
import app.ui.display.NavigationTab
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.model.Criteria
import com.tippingcanoe.mydealz.R
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.start.Screens
import standin.StandInServer

// A thread list through the app's graph against the stand-in server, signed in, with a bridge that records what the
// list's analytics delegate logs: a deal opened, a bookmark saved, a hot vote with the voter flag.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ThreadListAnalyticsTest {
    /**
     * Written by the proxy from whichever thread calls the bridge, so writes synchronize on the
     * list.
     */
    private val logged = mutableListOf<String>()

    @Before
    fun start() {
        // Gives the app a test WorkManager, so code that asks for WorkManager in this process gets
        // an instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        // The server's returned base URL becomes ApiHost.url, so the app's requests reach it.
        ApiHost.url = StandInServer.start(0)
        // The token maps to user 3, the same id as the USER_ID row written below.
        StandInServer.store().tokens["list-token"] = 3L
        // The insert runs on its own executor and get() blocks until it is done, so the account is
        // stored before the fragment asks for it.
        Executors.newSingleThreadExecutor().submit {
            PepperApplication.sharedPreferencesDatabase.getSettingsDao().insertAll(listOf(
                AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, "list-token"), AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, "s"),
                AuthenticatedUserEntity(AccountField.USER_ID, "3"), AuthenticatedUserEntity(AccountField.NAME, "modmax")))
        }.get()
        AppGraph.bind(FirebaseAnalyticsUtilsBridge::class.java) {
            // Each call is logged as, for example, "trackOpenDeal 1001 <parameters>"; a call
            // without arguments logs just its name.
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FirebaseAnalyticsUtilsBridge::class.java)) { _, method, args ->
                synchronized(logged) { logged += listOf(method.name, *(args ?: emptyArray())).joinToString(" ") }
                // Every bridge call gets null as its result.
                null
            } as FirebaseAnalyticsUtilsBridge
        }
    }

    @After
    fun stop() = StandInServer.stop()

    /**
     * Polls for up to 30 seconds, running six looper passes of 20 ms between checks, and then
     * asserts the check once more.
     */
    private fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30000
        while (!check() && System.currentTimeMillis() < deadline) repeat(6) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        // The message is the log so far, so a failed wait shows what was recorded instead.
        assertTrue(logged.toString(), check())
    }

    @Test
    fun openingABookmarkingAndVotingOnADealAreLogged() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_Pepper) }.setup().get()
        val fragment = ThreadListFragment.newInstance(Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS), "home", false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.recyclerView
        // A lambda, so each use scrolls anew and finds the first row with a positive vote button,
        // whatever view is bound to it at that moment.
        val first = { Screens.scrollTo(list) { it.takeIf { row -> row.findViewById<View>(R.id.deal_thread_button_vote_positive) != null } } }
        until { first() != null }
        // Opening and saving log no tab, only the deal type; the vote below logs the HOT tab.
        val deal = ThreadListAnalyticsEventParameters(tab = null, threadTypeId = 1L)

        tap(first()!!)
        until { "trackOpenDeal 1001 $deal" in logged }
        tap(first()!!.findViewById<View>(R.id.thread_button_bookmark))
        until { "trackSaveThread 1001 $deal" in logged }
        tap(first()!!.findViewById<View>(R.id.deal_thread_button_vote_positive))
        // The vote must be followed directly by the voter flag, so the last two entries are
        // checked together.
        until { logged.takeLast(2) == listOf("trackVote 1001 ${ThreadListAnalyticsEventParameters(FeedSort.HOT, 1L)} true", "trackVoterFlag") }
    }
}
