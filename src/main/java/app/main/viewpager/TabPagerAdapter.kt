/*
 * Creates the ThreadListFragment for each main tab from a string identifier. The identifier is
 * parsed into a PreferenceValue and mapped to a FeedSort. That sort picks the view identifier,
 * which is passed to the new fragment together with DEALS criteria.
 */
package app.main.viewpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.thread.list.PreferenceValue
import app.threadlist.ThreadListFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.hottest.TimeFrame
import app.common.asTab

class TabPagerAdapter(
        fragment: Fragment,
        private val itemCount: Int,
        private val tabIdentifiers: Array<String>,
        private val defaultHottestThreadsTimeFrame: TimeFrame
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = itemCount

    /**
     * FragmentStateAdapter calls this whenever a page needs a fragment, possibly again after the
     * previous one was destroyed. The result depends only on the position and the constructor
     * values, so a rebuilt page matches the original.
     */
    override fun createFragment(position: Int): Fragment {
        val preferenceValue = PreferenceValue.PreferenceValueParser.parse(tabIdentifiers[position])
        val feedSort = when (preferenceValue) {
            PreferenceValue.DISCUSSED -> FeedSort.DISCUSSED
            PreferenceValue.FEATURED -> FeedSort.FEATURED
            PreferenceValue.HOT -> FeedSort.HOT
            PreferenceValue.NEW -> FeedSort.NEW
            // HOTTEST has no period of its own, so the constructor's time frame, converted by
            // asTab, decides the sort.
            PreferenceValue.HOTTEST -> defaultHottestThreadsTimeFrame.asTab()
        }

        // All four hottest periods share a single identifier, and any sort not listed here throws
        // IllegalStateException.
        val viewIdentifier = when (feedSort) {
            FeedSort.HOT -> "main_list_hot"
            FeedSort.DISCUSSED -> "main_list_discussed"
            FeedSort.NEW -> "main_list_new"
            FeedSort.FEATURED -> "main_list_highlights"

            FeedSort.HOTTEST_WEEK,
            FeedSort.HOTTEST_MONTH,
            FeedSort.HOTTEST_OVERALL,
            FeedSort.HOTTEST_DAY -> "main_list_hottest"

            else -> throw IllegalStateException("$feedSort is not a valid MVPFAdapter tab")
        }

        return ThreadListFragment.newInstance(Criteria(tab = feedSort, whereabouts = NavigationTab.DEALS), viewIdentifier, false)
    }
}
