/*
 * Supplies a two-page pager of discussion lists for one optional group. Page 0 sorts by newest and
 * page 1 by most discussed, and the group id is passed to both.
 */
package app.threadlist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

internal class ThreadPagerAdapter(parentFragment: Fragment, val groupId: Long?) :
	FragmentStateAdapter(parentFragment) {

	/**
	 * This count must match the cases in createFragment, because any position other than 0 or 1
	 * throws IllegalStateException.
	 */
	override fun getItemCount(): Int {
		return 2
	}

	override fun createFragment(position: Int): Fragment {
		val tabType = NavigationTab.DISCUSSIONS
		return when (position) {
			// Both pages use the same analytics screen name and skip the history item; only the
			// sort differs.
			0 -> ThreadListFragment.newInstance(
				defaultCriteria = Criteria(
					tab = FeedSort.NEW,
					groupId = groupId,
					whereabouts = tabType
				), analyticsScreenName = "discussions", historyItemNeeded = false
			)
			1 -> ThreadListFragment.newInstance(
				defaultCriteria = Criteria(
					tab = FeedSort.DISCUSSED,
					groupId = groupId,
					whereabouts = tabType
				), analyticsScreenName = "discussions", historyItemNeeded = false
			)
			else -> throw IllegalStateException()
		}
	}
}
