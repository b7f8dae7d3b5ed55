/*
 * Supplies the search results pages as thread list fragments: position 0 gets the deals criteria
 * and position 1 the discussions criteria, and both share the same analytics screen name and
 * history flag.
 */
package app.search.results

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.threadlist.ThreadListFragment
import com.pelnono.presentation.model.Criteria

class SearchPagerAdapter(
    parentFragment: Fragment,
    private val dealsInitialCriteria: Criteria,
    private val discussionsInitialCriteria: Criteria,
    private val historyItemNeeded: Boolean
) : FragmentStateAdapter(parentFragment) {

    override fun getItemCount() = 2

    /**
     * Any position other than 0 or 1 throws, in line with the fixed count of two from
     * getItemCount.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ThreadListFragment.newInstance(
            defaultCriteria = dealsInitialCriteria,
            analyticsScreenName = "search_results",
            historyItemNeeded = historyItemNeeded
        )

        1 -> ThreadListFragment.newInstance(
            defaultCriteria = discussionsInitialCriteria,
            analyticsScreenName = "search_results",
            historyItemNeeded = historyItemNeeded
        )

        else -> error("Invalid position: $position")
    }
}
