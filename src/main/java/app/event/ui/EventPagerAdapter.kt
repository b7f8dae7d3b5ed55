/*
 * Supplies the two pages of an event's threads, each a thread list fragment filtered to that event
 * id.
 */
package app.event.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.threadlist.ThreadListFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria
import app.feed.model.FeedSort

class EventPagerAdapter(
        parentFragment: Fragment,
        private val eventId: Long
) : FragmentStateAdapter(parentFragment) {

    /**
     * Fixed at two pages, and createFragment throws for any other position, so the two must change
     * together.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        // Page 0 sorts the event's threads by HOT and page 1 by NEW; both report the same
        // analytics screen name and skip the history item.
        0 -> ThreadListFragment.newInstance(
                defaultCriteria = Criteria(
                        eventId = eventId,
                        whereabouts = NavigationTab.EVENT,
                        tab = FeedSort.HOT
                ),
                analyticsScreenName = "event",
                historyItemNeeded = false
        )
        1 -> ThreadListFragment.newInstance(
                defaultCriteria = Criteria(
                        eventId = eventId,
                        whereabouts = NavigationTab.EVENT,
                        tab = FeedSort.NEW
                ),
                analyticsScreenName = "event",
                historyItemNeeded = false
        )
        else -> throw IllegalStateException()
    }
}
