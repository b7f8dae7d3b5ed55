/*
 * Supplies the two pages of a merchant screen to a ViewPager2. Page 0 is a ThreadListFragment for
 * the merchant's deals and page 1 one for its vouchers, both built from a Criteria with the
 * MERCHANT navigation tab, the same merchant id and the same history flag.
 */
package app.merchant

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.threadlist.ThreadListFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

class MerchantPagerAdapter(
    parentFragment: Fragment,
    private val merchantId: Long,
    private val historyItemNeeded: Boolean
) : FragmentStateAdapter(parentFragment) {

    /**
     * Must match the cases in createFragment and the tab titles array that MerchantTabsFragment
     * indexes by position.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val whereabouts = NavigationTab.MERCHANT
        return when (position) {
            0 -> ThreadListFragment.newInstance(
                Criteria(
                    tab = FeedSort.DEALS,
                    merchantId = merchantId,
                    whereabouts = whereabouts
                ),
                "merchant",
                historyItemNeeded
            )

            1 -> ThreadListFragment.newInstance(
                Criteria(
                    tab = FeedSort.VOUCHERS,
                    merchantId = merchantId,
                    whereabouts = whereabouts
                ),
                "merchant",
                historyItemNeeded
            )

            else -> throw IllegalStateException()
        }
    }
}
