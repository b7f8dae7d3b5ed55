/*
 * Supplies the two feedback tabs to a ViewPager2: each position becomes a ThreadListFragment built
 * from a Criteria whose tab is the feed sort for that position and whose whereabouts is the
 * feedback navigation tab.
 */
package app.threadlist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

/**
 * A [FragmentStateAdapter] for the feedback tabs.
 *
 * Creates a [ThreadListFragment] for the new and for the discussed feedback threads.
 */
class FeedbackPagerAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {
    /**
     * Must match the cases in createFragment; a larger count would reach the throwing branch.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int) =
        with(
            (
                when (position) {
                    0 -> FeedSort.NEW
                    1 -> FeedSort.DISCUSSED
                    else -> throw IllegalStateException()
                }
            ),
        ) {
            ThreadListFragment.newInstance(
                Criteria(
                    tab = this,
                    whereabouts = NavigationTab.FEEDBACK,
                ),
                "feedbacks",
                false,
            )
        }
}
