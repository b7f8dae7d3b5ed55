/*
 * Taps toolbar menu items on several screens against the server that StandInServer starts, then
 * checks the server's store, the screen, or the intent the tap started. Before each test, a test
 * WorkManager is installed and ApiHost.url is pointed at the freshly started server. After each
 * test, the server stops. Refresh tests edit a store map only after the screen shows the old
 * value, so the new value can only come from a refetch. Tests that act for an account first sign
 * user 2 in through the app's own login, run on a worker thread.
 */
package com.pelnono.apps.android.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import kotlinx.coroutines.runBlocking
import androidx.work.testing.WorkManagerTestInitHelper
import app.helpers.CommonHelpers
import app.network.ApiHost
import app.presentation.activity.BaseThreadActivity
import app.start.Screens
import app.start.Screens.awaitUntil
import app.sync.action.UserAuthSyncable
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.util.concurrent.Executors

// The toolbar menus' items that no other test taps, tapped as a user does: by the title the screen shows, once the
// screen shows the item; each does what it names.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OptionsMenuJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so every use calls StandInServer.store() again instead of keeping the store that
     * existed when the test instance was built.
     */
    private val store get() = StandInServer.store()

    @Before
    fun startServer() {
        // The application context is the Configuration.Provider, so the test WorkManager gets the
        // app's own configuration, including the worker factory that is reused below.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, (context as Configuration.Provider).workManagerConfiguration)
        // The value start returns becomes the base for the app's requests, so every screen in
        // these tests talks to this server.
        ApiHost.url = StandInServer.start(0)
        // A browser, for "Open in browser".
        Screens.installBrowser(context)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /** Signs bargainbea (user 2) in through the app's login, off the main thread as the app runs it. */
    private fun signIn() {
        // The login runs on its own thread and is awaited with awaitUntil rather than a blocking
        // get, which leaves the main looper free while the login waits on it.
        val login = Executors.newSingleThreadExecutor().submit<Int> {
            UserAuthSyncable(context, 40963, "bargainbea", "bea-pass-22", null, null, false, null, null, null, null, null, null, null, null).run()
        }
        awaitUntil { login.isDone }
        // A result of 1 counts as signed in; get() also rethrows, wrapped, any exception the login
        // threw.
        assertEquals(1, login.get())
    }

    /**
     * Launches the activity, runs use on its main thread with the live activity, then closes the
     * scenario, which destroys the activity before the next open.
     */
    private fun <A : Activity> open(intent: Intent, use: (A) -> Unit) = ActivityScenario.launch<A>(intent).use { it.onActivity(use) }

    /**
     * Depth-first search for the first Toolbar: a Toolbar returns itself; a group searches its
     * children in order and returns the first hit; anything else gives null.
     */
    private fun toolbar(view: View): Toolbar? = view as? Toolbar
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { toolbar(group.getChildAt(it)) } }

    /** The toolbar's menu item titled title, once the screen shows it. */
    private fun shown(activity: Activity, title: String): MenuItem {
        // Set inside the check, so the item found on the passing check is the one returned.
        var item: MenuItem? = null
        awaitUntil({ "no shown menu item $title" }) {
            // The menu is read again on every check, so items that are added or made visible after
            // the screen loads its data are still found.
            val menu = toolbar(activity.window.decorView)!!.menu
            // A match needs both the exact title and visibility, so a hidden item with the same
            // title is skipped.
            item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == title && it.isVisible }
            item != null
        }
        return item!!
    }

    /** Taps the toolbar's menu item titled title, once the screen shows it. */
    private fun tap(activity: Activity, title: String) =
        toolbar(activity.window.decorView)!!.menu.performIdentifierAction(shown(activity, title).itemId, 0)

    /**
     * The title of the shared activity header, which the merchant, event and group tests compare
     * before and after a refresh.
     */
    private fun headerTitle(activity: Activity) = activity.findViewById<TextView>(R.id.layout_activity_header_title).text.toString()

    /** The page of the profile's tab at position, as its pager lays it out beside the shown one. */
    private fun tab(profile: UserProfileActivity, position: Int): View? =
        (profile.pagerFragment.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

    /** Whether the view shows a pull-to-refresh spinner, as a tab does while it fetches what it shows. */
    private fun refreshing(v: View?): Boolean =
        (v as? SwipeRefreshLayout)?.isRefreshing == true || (v as? ViewGroup)?.let { g -> (0 until g.childCount).any { refreshing(g.getChildAt(it)) } } == true

    /**
     * Collects the text of every TextView under v, depth-first in child order. Other leaves and a
     * null view give an empty list.
     */
    private fun texts(v: View?): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /** The thread page's texts, row by row as a user scrolls its list. */
    private fun pageTexts(page: Activity) = Screens.scan(page.findViewById<RecyclerView>(android.R.id.list)) { texts(it) }.flatten()

    @Test
    fun aMerchantsRefreshShowsWhatChangedOnTheServer() {
        // Opens merchant 100, the merchant_id of the store row renamed below.
        open<MerchantActivity>(MerchantActivity.newIntent(context, 100L, 0, true)) { merchant ->
            awaitUntil { headerTitle(merchant) == "Gadget Barn" }
            // The rename happens only after the old name shows, so the new name can reach the
            // header only through Refresh.
            store.merchants.first { it["merchant_id"] == 100L }["name"] = "Gadget Barn Outlet"
            tap(merchant, "Refresh")
            // The first lambda supplies the message awaitUntil reports on failure, here the title
            // that is currently shown.
            awaitUntil({ headerTitle(merchant) }) { headerTitle(merchant) == "Gadget Barn Outlet" }
        }
    }

    @Test
    fun anEventsMenuRefreshesItAndOpensItsPageInTheBrowser() {
        // The first configured event is changed in place. The URL set here is the one the browser
        // intent must carry at the end.
        @Suppress("UNCHECKED_CAST")
        val event = (store.configuration["events"] as List<MutableMap<String, Any?>>)[0]
        event["pepper_url"] = "https://www.deals.test/events/300"
        // The configuration sync stores the events the header reads, as WorkManager runs it, off the main thread.
        val factory = (context as Configuration.Provider).workManagerConfiguration.workerFactory
        // Builds the config sync worker with the app's worker factory and runs doWork on another
        // thread. The get() that follows blocks until it finishes, so the events are stored before
        // the event screen opens.
        Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
            runBlocking { TestListenableWorkerBuilder<SyncConfigWorker>(context).setWorkerFactory(factory).build().doWork() }
        }.get()
        // The extra names event 300, and the header check then expects that event's title.
        open<EventActivity>(Intent(context, EventActivity::class.java).putExtra("com.tippingcanoe.mydealz.extra:event_id", 300L)) { page ->
            awaitUntil { headerTitle(page) == "Winter Sale" }
            event["title"] = "Winter Sale, last days"
            // The title was changed on the server after the first one showed, so only this refresh
            // can bring it in.
            tap(page, "Refresh")
            awaitUntil({ headerTitle(page) }) { headerTitle(page) == "Winter Sale, last days" }

            tap(page, "Open in browser")
            // Takes the earliest started intent not yet taken, which the assertions expect to be
            // the browser view the tap fired.
            val opened = shadowOf(page).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://www.deals.test/events/300", opened.dataString)
        }
    }

    @Test
    fun aGroupsMenuRefreshesItAndOpensItsPageInTheBrowser() {
        // Opens group 10, the group_id of the store row renamed below.
        open<GroupDealsActivity>(GroupDealsActivity.newIntent(context, 10L, 0, true)) { group ->
            awaitUntil { headerTitle(group) == "Electronics" }
            store.groups.first { it["group_id"] == 10L }["name"] = "Electronics and more"
            tap(group, "Refresh")
            awaitUntil({ headerTitle(group) }) { headerTitle(group) == "Electronics and more" }

            tap(group, "Open in browser")
            val opened = shadowOf(group).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            // The expected link is the server's own base URL plus the group path, so the link must
            // be built from the address the server was given.
            assertEquals(StandInServer.url() + "groups/electronics", opened.dataString)
        }
    }

    @Test
    fun anotherUsersMenuUnmutesThemRefreshesTheProfileAndOpensItInTheBrowser() {
        // The signed-in user 2 and the profile of user 1 form the pair "2:1" that the ignores and
        // follows sets hold.
        signIn()
        // User 1 starts muted, so the profile's menu offers Unmute rather than Mute.
        store.ignores.add("2:1")
        open<UserProfileActivity>(CommonHelpers.createIntentWithLong(context, UserProfileActivity::class.java, "com.tippingcanoe.mydealz.extra:user_id", 1L)) { profile ->
            awaitUntil { profile.titleView.text.toString() == "dealhunter" }
            // The page loaded, as a user waits for it: its tabs show their lists and no spinner. Each list carries the user, and
            // one answered before the unmute but stored after it would show them muted again.
            awaitUntil({ "tabs " + (0..4).map { texts(tab(profile, it)) + refreshing(tab(profile, it)) } }) {
                // Tab 0 must show the posted-deal label, tab 1 must show the get-deal label, and
                // none of tabs 0 to 4 may be refreshing. The failure message lists each tab's
                // texts with its spinner flag.
                context.getString(R.string.pepper_action_deal_posted) in texts(tab(profile, 0)) && context.getString(R.string.deal_thread_get_deal) in texts(tab(profile, 1)) && (0..4).none { refreshing(tab(profile, it)) }
            }
            tap(profile, "Unmute")
            // The server has dropped the mute record before the menu is checked.
            awaitUntil { "2:1" !in store.ignores }
            // The unmute's answer stored: its user row is not written over the refreshed one.
            shown(profile, "Mute")

            // The username changes only in the store, so both the title and the browser link below
            // must come from the refreshed profile.
            store.users.first { it["user_id"] == 1L }["username"] = "dealhunter2"
            tap(profile, "Refresh")
            awaitUntil({ profile.titleView.text.toString() }) { profile.titleView.text.toString() == "dealhunter2" }

            tap(profile, "Open in browser")
            val opened = shadowOf(profile).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            // The link ends with the changed username, so the browser link is built from the
            // refreshed data, not the first load.
            assertEquals("https://www.deals.test/profile/dealhunter2", opened.dataString)
        }
    }

    @Test
    fun theOwnProfilesEditItemOpensTheProfileEditor() {
        signIn()
        // User 2 is the signed-in user, so this is the own profile, which offers the edit item.
        open<UserProfileActivity>(CommonHelpers.createIntentWithLong(context, UserProfileActivity::class.java, "com.tippingcanoe.mydealz.extra:user_id", 2L)) { profile ->
            tap(profile, "Edit profile")
            assertEquals(AdvancedUserProfileEditionActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun theDiscussionAndFeedbackListsMenusOpenTheirForms() {
        // A bare FragmentActivity acts as the caller, so start only records its intent on the
        // host's shadow. That recorded intent is then launched for real.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A group id of -1 is passed in; the form intent must carry the same -1 onward.
        DiscussionThreadsActivity.start(host, -1L, null)
        open<DiscussionThreadsActivity>(shadowOf(host).nextStartedActivity) { discussions ->
            tap(discussions, "New discussion")
            val form = shadowOf(discussions).nextStartedActivity
            assertEquals(PostDiscussionThreadActivity::class.java.name, form.component?.className)
            // The default 0 in getLongExtra makes the check fail if the extra is missing, not only
            // if it has another value.
            assertEquals(-1L, form.getLongExtra("com.tippingcanoe.mydealz.extra:pepper_group_id", 0L))
        }
        open<FeedbackThreadsActivity>(Intent(context, FeedbackThreadsActivity::class.java)) { feedback ->
            tap(feedback, "New feedback")
            // The feedback form is started for a result, so it shows up in the for-result queue
            // rather than through nextStartedActivity.
            val form = shadowOf(feedback).nextStartedActivityForResult
            assertEquals(PostFeedbackThreadActivity::class.java.name, form.intent.component?.className)
            assertEquals(-1L, form.intent.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", 0L))
        }
    }

    @Test
    fun aDiscussionPagesMenuRefreshesItSavesItForLaterAndRemovesItFromSaved() {
        signIn()
        // Builds the thread intent the way the app's own helpers do. Thread 1005 is the store row
        // whose description changes below.
        val intent = BaseThreadActivity.createThreadIntent(context, CommonHelpers.createRequestHeader("screen_name", "home").build(),
            true, 1005L, 3L, -1L, false, false, null)
        // Typed as a plain Activity because the intent, not the test, picks the concrete thread
        // screen.
        open<Activity>(intent) { page ->
            awaitUntil { "I use a small universal one with USB-C." in pageTexts(page) }
            store.threads.first { it["thread_id"] == 1005L }["description"] = "Looking for one that works everywhere."
            tap(page, "Refresh")
            // If the new description never appears, the failure message shows the page's texts as
            // they are at that moment.
            awaitUntil({ pageTexts(page).toString() }) { "Looking for one that works everywhere." in pageTexts(page) }

            // The saved set records the thread and user pair "1005:2" once the save reaches the
            // server.
            tap(page, "Save for later")
            awaitUntil { "1005:2" in store.saved }

            // After the save, the screen shows this title instead; tapping by title waits until
            // the screen has switched.
            tap(page, "Remove from saved")
            awaitUntil { "1005:2" !in store.saved }
        }
    }

    /** The home, once its first start's privacy choices are all accepted on their screen. */
    private fun home(use: (MainActivity) -> Unit) {
        // The first launch only accepts the privacy choices and is closed. The second launch
        // reaches the home itself and passes it to use.
        open<MainActivity>(Intent(context, MainActivity::class.java), Screens::acceptPrivacyChoices)
        open(Intent(context, MainActivity::class.java), use)
    }

    @Test
    fun theHomesSettingsItemOpensTheSettings() = home { home ->
        tap(home, "Settings")
        assertEquals(PreferenceActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
