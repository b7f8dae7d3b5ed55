package com.pelnono.apps.android.app.activity

import app.start.Screens.tap
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.network.ApiHost
import app.start.Screens
import app.threadlist.ThreadListFragment
import com.google.android.material.tabs.TabLayout
import app.feed.model.FeedSort
import com.tippingcanoe.mydealz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// Search results with a tab per type, from the server's threads; the filters screen returns its choice as a
// result, and the list it came from reloads with it, keeping its query, and shows the server's matching threads at once.
@RunWith(AndroidJUnit4::class)
class SearchResultsActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startServer() {
        ApiHost.url = StandInServer.start(0)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun resultsShowMatchingDealsAndTheFiltersChosenReloadTheList() {
        val intent = SearchResultsActivity.createIntent(context, "headphones", 0L, 0, 0L, null, -1L, null, true, true, true)
        val results = Screens.launch(SearchResultsActivity::class.java, intent)
        Screens.awaitText(results, "Noise cancelling headphones 129.99")
        val tabs = results.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Deals", "Discussions"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // A voucher posted since the list loaded: only a request for the filters chosen brings it.
        val threads = StandInServer.store().threads
        threads.add(LinkedHashMap(threads.first { it["thread_id"] == 1004L }).apply { put("thread_id", 1012L); put("title", "20 percent off headphones"); put("temperature", 150.0) })

        shadowOf(results).clickMenuItem(R.id.menu_filter_results)
        val request = shadowOf(results).nextStartedActivityForResult
        val filters = Screens.launch(SearchFiltersActivity::class.java, request.intent)
        tap(filters.findViewById<View>(R.id.vouchers))
        tap(filters.findViewById<View>(R.id.hot_only))
        tap(filters.findViewById<View>(R.id.apply))
        assertTrue(filters.isFinishing)

        shadowOf(results).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filters).resultIntent)
        val lists = results.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ThreadListFragment>()
        val filtered = lists.single { it.viewModel.criteria.onlyVouchers == true }.viewModel.criteria
        assertEquals("headphones", filtered.query)
        assertEquals(FeedSort.HOT, filtered.tab)
        Screens.awaitText(results, "20 percent off headphones")
    }
}
