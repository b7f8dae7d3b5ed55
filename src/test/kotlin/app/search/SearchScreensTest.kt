package app.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.criteria.model.SearchHistoryItemEntity
import app.di.AppGraph
import app.network.ApiHost
import app.search.suggest.SearchSuggestionsFragment
import app.start.Screens
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.MerchantActivity
import com.pelnono.apps.android.app.activity.SearchResultsActivity
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.search.history.SearchHistoryActivity
import com.pelnono.searchview.SearchView
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// The home's search tab as the user runs it: the query typed brings the server's suggestions, a tapped one opens its
// thread, a submitted query the results. The history (nothing in the app writes it: the visited suggestions are put in
// here) opens from the tab's history button, opens a tapped entry and deletes one.
@RunWith(AndroidJUnit4::class)
class SearchScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    /** The home's search tab with query typed, once the privacy choices screen the home opens first is accepted. */
    private fun searchTab(query: String): Pair<MainActivity, SearchView> {
        val home = Screens.launch(MainActivity::class.java, Intent(context, MainActivity::class.java))
        Screens.acceptPrivacyChoices(home)
        home.findViewById<View>(R.id.bottom_item_search).performClick()
        Screens.awaitUntil { (home.supportFragmentManager.findFragmentById(R.id.activity_main_content) as? SearchSuggestionsFragment)?.view != null }
        return home to home.findViewById<SearchView>(R.id.search_view).also { it.queryEditText.setText(query) }
    }

    @Test
    fun typedQueryShowsSuggestionsATapOpensOneAndASubmitOpensTheResults() {
        val (home, search) = searchTab("fresh")
        (Screens.awaitText(home, "10 percent off groceries with code FRESH10").parent as View).performClick()
        val thread = shadowOf(home).nextStartedActivity
        assertEquals(DealThreadActivity::class.java.name, thread.component?.className)
        assertEquals(1004L, thread.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1))

        search.onSubmitQuery()
        val results = shadowOf(home).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results.component?.className)
        assertEquals("fresh", results.getStringExtra(SearchManager.QUERY))
    }

    @Test
    fun theHistoryOpensFromTheTabOpensAnEntryAndDeletesOne() {
        val (home, search) = searchTab("fresh")
        Screens.awaitText(home, "Fresh Market")
        val database = AppGraph.get(PepperDatabase::class.java)
        database.openHelper.readableDatabase.query("SELECT * FROM search_section_item").use {
            var date = 0L
            while (it.moveToNext()) runBlocking(Dispatchers.IO) {
                database.searchHistoryDao().insert(SearchHistoryItemEntity(it.getString(0), ++date, it.getString(1), it.getString(2), null))
            }
        }
        search.queryEditText.setText("")
        Screens.awaitText(home, context.getString(R.string.fragment_search_suggestion_history_button)).performClick()
        val history = Screens.launch(SearchHistoryActivity::class.java, shadowOf(home).nextStartedActivity)

        (Screens.awaitText(history, "Fresh Market").parent as View).performClick()
        assertEquals(MerchantActivity::class.java.name, shadowOf(history).nextStartedActivity.component?.className)
        val row = Screens.awaitText(history, "10 percent off groceries with code FRESH10").parent as View
        val list = row.parent as RecyclerView
        row.findViewById<View>(R.id.search_section_item_delete_button).performClick()
        Screens.awaitUntil { list.adapter!!.itemCount == 1 }
        database.openHelper.readableDatabase.query("SELECT search_history_item_id FROM search_history_item").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("merchants-101", it.getString(0))
        }
    }
}
