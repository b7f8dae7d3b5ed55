/*
 * Robolectric tests that drive MainActivity against a StandInServer started before each test and
 * stopped after it. searchTab is the shared entry: it launches the home, accepts the privacy
 * screen, taps the search item, waits for the suggestions fragment's view and types the query.
 * Activities the screens start are read from the shadow activity's queue with nextStartedActivity.
 * Where a later screen is needed, Screens.launch builds it from that intent, so each hop is
 * checked and then entered by hand.
 */
package app.search

import app.start.Screens.tap
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.AppGraph
import app.network.ApiHost
import app.search.suggest.SearchSuggestionsFragment
import app.start.Screens
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.SearchResultsActivity
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.search.history.SearchHistoryActivity
import com.pelnono.searchview.SearchView
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The home's search tab as the user runs it: the query typed brings the server's suggestions, a tapped one opens its
// thread, a submitted query the results. A search made is kept in the history (the server's history item of its results),
// which opens from the tab's history button, opens the search again and deletes it.
@RunWith(AndroidJUnit4::class)
class SearchScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        // The URL start returns goes into ApiHost.url before any screen launches, so every request
        // made during the test reaches this server.
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /** The home's search tab with query typed, once the privacy choices screen the home opens first is accepted. */
    private fun searchTab(query: String): Pair<MainActivity, SearchView> {
        val home = Screens.launch(MainActivity::class.java, Intent(context, MainActivity::class.java))
        Screens.acceptPrivacyChoices(home)
        tap(home.findViewById<View>(R.id.bottom_item_search))
        // The search view is looked up only once the suggestions fragment has a view, so the
        // findViewById below can find it.
        Screens.awaitUntil { (home.supportFragmentManager.findFragmentById(R.id.activity_main_content) as? SearchSuggestionsFragment)?.view != null }
        return home to home.findViewById<SearchView>(R.id.search_view).also { it.queryEditText.setText(query) }
    }

    @Test
    fun typedQueryShowsSuggestionsATapOpensOneAndASubmitOpensTheResults() {
        val (home, search) = searchTab("fresh")
        // The matched text view sits inside the row that handles the tap, so its parent is what
        // gets tapped.
        tap(Screens.awaitText(home, "10 percent off groceries with code FRESH10").parent as View)
        val thread = shadowOf(home).nextStartedActivity
        assertEquals(DealThreadActivity::class.java.name, thread.component?.className)
        // 1004 is the thread id the server's suggestion for "fresh" carries, and the tap passes it
        // on as an extra.
        assertEquals(1004L, thread.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1))

        search.onSubmitQuery()
        val results = shadowOf(home).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results.component?.className)
        assertEquals("fresh", results.getStringExtra(SearchManager.QUERY))
    }

    @Test
    fun enterOnAHardwareKeyboardOpensTheResultsOnce() {
        val (home, search) = searchTab("fresh")
        search.queryEditText.requestFocus()
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // generateSequence keeps taking started intents until the queue returns null. If both the
        // key down and the key up started the results, the count would be 2.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.component?.className == SearchResultsActivity::class.java.name })
    }

    @Test
    fun aSearchMadeIsListedInTheHistoryWhichOpensItAgainAndDeletesIt() {
        val (home, search) = searchTab("fresh")
        search.onSubmitQuery()
        val results = Screens.launch(SearchResultsActivity::class.java, shadowOf(home).nextStartedActivity)
        Screens.awaitText(results, "10 percent off groceries with code FRESH10")

        // With the query cleared, the tab shows the history button whose label is awaited next.
        search.queryEditText.setText("")
        tap(Screens.awaitText(home, context.getString(R.string.fragment_search_suggestion_history_button)))
        val history = Screens.launch(SearchHistoryActivity::class.java, shadowOf(home).nextStartedActivity)
        val row = Screens.awaitText(history, "fresh").parent as View
        tap(row)
        val again = shadowOf(history).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, again.component?.className)
        assertEquals("fresh", again.getStringExtra(SearchManager.QUERY))
        // The delete button belongs to the same history row that was just tapped.
        tap(row.findViewById<View>(R.id.search_section_item_delete_button))
        val database = AppGraph.get(PepperDatabase::class.java).openHelper.readableDatabase
        // The row count is polled until the table is empty, because the deletion need not be done
        // when the tap returns.
        Screens.awaitUntil { database.query("SELECT * FROM search_history_item").use { it.count } == 0 }
    }
}
