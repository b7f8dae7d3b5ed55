/*
 * Feeds a ViewPager2 two thread-list fragments for one group: page 0 sorted new and page 1 sorted
 * by discussion, both in the group navigation tab and both given the same history flag.
 */
package app.group.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.threadlist.ThreadListFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

/**
 * Pager adapter for the discussion group tabs: new and discussed.
 */
class GroupDiscussionPagerAdapter(
    parentFragment: Fragment,
    val groupId: Long,
    val historyItemNeeded: Boolean
) : FragmentStateAdapter(parentFragment) {

    /**
     * Fixed at two, matching the two branches of createFragment; the tab title array used by the
     * host fragment must hold at least this many entries.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int) = when (position) {
        0 -> ThreadListFragment.newInstance(
            Criteria(tab = FeedSort.NEW, groupId = groupId, whereabouts = NavigationTab.GROUP),
            "discussion_group_new",
            historyItemNeeded
        )
        1 -> ThreadListFragment.newInstance(
            Criteria(tab = FeedSort.DISCUSSED, groupId = groupId, whereabouts = NavigationTab.GROUP),
            "discussion_group_discussed",
            historyItemNeeded
        )
        else -> throw IllegalStateException("Invalid position: $position")
    }
}
