/*
 * Presents a ThreadListAnalyticsEventParameters as ThreadStats by reading the wrapped object on
 * every property access, with nothing cached. Each id property reads a differently named field:
 * threadId from userId, pepperGroupId from merchantId and commentCount from eventId. A missing
 * value reads as -1L.
 */
package app.navigation3

import app.feed.model.FeedSort
import app.feed.model.ThreadListAnalyticsEventParameters
import app.ixdetix.stats.ThreadStats

class ThreadStatsAdapter(val data: ThreadListAnalyticsEventParameters) : ThreadStats {
    override val threadId: Long
        get() = data.userId ?: -1L

    override val pepperGroupId: Long
        get() = data.merchantId ?: -1L

    override val commentCount: Long
        get() = data.eventId ?: -1L

    override val groupId: Long
        get() = data.groupId ?: -1L

    /**
     * For example, a DISCUSSED tab gives 2 and a HOTTEST_WEEK tab gives 4.
     */
    override val voucherType: Int
        get() =
            when (data.tab) {
                // The hottest tabs of every time frame share code 4, and any tab not listed gives 0 (new).
                FeedSort.HOT -> 1
                FeedSort.DISCUSSED -> 2
                FeedSort.FEATURED -> 3
                FeedSort.HOTTEST_DAY -> 4
                FeedSort.HOTTEST_WEEK -> 4
                FeedSort.HOTTEST_MONTH -> 4
                FeedSort.HOTTEST_OVERALL -> 4
                else -> 0
            }
}
