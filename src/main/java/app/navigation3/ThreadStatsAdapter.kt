package app.navigation3

import app.feed.model.Tab
import app.feed.model.ThreadListAnalyticsEventParameters
import app.ixdetix.stats.ThreadStats

/**
 * Reads ThreadStats from analytics parameters, with any missing value as -1L. threadId reads
 * userId, pepperGroupId reads merchantId and commentCount reads eventId.
 */
class ThreadStatsAdapter(val data: ThreadListAnalyticsEventParameters) : ThreadStats {
    override val threadId: Long
        get() = data.userId ?: -1L

    override val pepperGroupId: Long
        get() = data.merchantId ?: -1L

    override val commentCount: Long
        get() = data.eventId ?: -1L

    override val groupId: Long
        get() = data.groupId ?: -1L

    override val voucherType: Int
        get() =
            when (data.tab) {
                // Several tabs share code 4, and any tab not listed gives 0.
                Tab.COUPON_IN_STORE -> 1
                Tab.COUPON_VOUCHERS -> 2
                Tab.COUPON_VOUCHER_CODES -> 3
                Tab.COUPONS_FREE -> 4
                Tab.EXPIRED_VOUCHERS -> 5
                Tab.AVOIDED_VOUCHERS -> 4
                Tab.COUPON_CATEGORY -> 4
                Tab.COUPON_CATEGORY_MORE_BUTTON -> 4
                Tab.FILTER -> 4
                else -> 0
            }
}
