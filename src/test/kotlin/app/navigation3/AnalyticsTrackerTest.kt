package app.navigation3

import android.os.Bundle
import app.analytics.FirebaseAnalyticsUtilsBridge
import app.di.AppGraph
import app.feed.model.FeedSort
import app.feed.model.ThreadListAnalyticsEventParameters
import app.ixdetix.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The lists' Firebase events go through the app's bridge, AnalyticsTracker; each event names the list it came from: its
// sort as order_by (the order types of ThreadStats) and the ids of its user, merchant, event and group.
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private fun feedParams(tab: FeedSort?, userId: Long? = null, merchantId: Long? = null): Bundle =
        Bundle().also { Analytics.putFeedParams(it, ThreadStatsAdapter(ThreadListAnalyticsEventParameters(tab, userId = userId, merchantId = merchantId))) }

    @Test
    fun listEventsCarryTheirSortAndIds() {
        assertTrue(AppGraph.get(FirebaseAnalyticsUtilsBridge::class.java) is AnalyticsTracker)
        assertEquals("hot", feedParams(FeedSort.HOT).getString("order_by"))
        assertEquals("discussed", feedParams(FeedSort.DISCUSSED).getString("order_by"))
        assertEquals("featured", feedParams(FeedSort.FEATURED).getString("order_by"))
        assertEquals("hottest", feedParams(FeedSort.HOTTEST_MONTH).getString("order_by"))
        assertEquals("new", feedParams(FeedSort.NEW).getString("order_by"))
        assertEquals("new", feedParams(null).getString("order_by"))
        val user = feedParams(FeedSort.NEW, userId = 7L, merchantId = 12L)
        assertEquals("7", user.getString("user_id"))
        assertEquals("12", user.getString("merchant_id"))
        assertFalse(user.containsKey("group_id"))
    }
}
