/*
 * Feeds a ViewPager2 two thread-list fragments for one group: page 0 sorted hot and page 1 sorted
 * new, both in the group navigation tab and both given the same history flag.
 */
package app.group.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.threadlist.ThreadListFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

/**
 * Pager adapter for the deal group tabs: hot and new.
 */
class GroupDealPagerAdapter(
    parentFragment: Fragment,
    val groupId: Long,
    val historyItemNeeded: Boolean
) : FragmentStateAdapter(parentFragment) {

    /**
     * Fixed at two, matching the two branches of createFragment.
     */
    override fun getItemCount(): Int = 2

    /**
     * Called lazily per position; any position besides 0 or 1 throws.
     */
    override fun createFragment(position: Int) = when (position) {
        0 -> ThreadListFragment.newInstance(
            Criteria(tab = FeedSort.HOT, groupId = groupId, whereabouts = NavigationTab.GROUP),
            "deal_group_hot",
            historyItemNeeded
        )
        1 -> ThreadListFragment.newInstance(
            Criteria(tab = FeedSort.NEW, groupId = groupId, whereabouts = NavigationTab.GROUP),
            "deal_group_new",
            historyItemNeeded
        )
        else -> throw IllegalStateException("Invalid position: $position")
    }
}
