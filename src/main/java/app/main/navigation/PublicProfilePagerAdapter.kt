/*
 * Supplies the five fixed pages of another user's public profile: activity, deals, discussions,
 * statistics and badges. Each page is built for the given userId and has its own analytics screen
 * name.
 */
package app.main.navigation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.threadlist.ThreadListFragment
import app.ui.account.UserActivityFragment
import app.ui.account.UserBadgesFragment
import app.ui.account.UserStatisticsFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

class PublicProfilePagerAdapter(
    parentFragment: Fragment,
    private var userId: Long
) : FragmentStateAdapter(parentFragment) {

    /**
     * The count is fixed and must match the branches of createFragment.
     */
    override fun getItemCount(): Int = 5

    /**
     * Any position past 4 falls to the else branch and throws IllegalStateException.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> {
            UserActivityFragment.newInstance(userId, "user_profile_activities")
        }
        1 -> {
            // The deals and discussions pages reuse the thread list and differ only in FeedSort
            // and screen name; history items are turned off for both.
            ThreadListFragment.newInstance(
                Criteria(
                    tab = FeedSort.DEALS,
                    userId = userId,
                    whereabouts = NavigationTab.USER
                ),
                analyticsScreenName = "user_profile_deals",
                historyItemNeeded = false
            )
        }
        2 -> {
            ThreadListFragment.newInstance(
                Criteria(
                    tab = FeedSort.DISCUSSIONS,
                    userId = userId,
                    whereabouts = NavigationTab.USER
                ),
                analyticsScreenName = "user_profiles_discussions",
                historyItemNeeded = false
            )
        }
        3 -> UserStatisticsFragment.newInstance(userId, "user_profile_statistics")
        4 -> UserBadgesFragment.newInstance(userId, "user_profile_badges")
        else -> throw IllegalStateException()
    }
}
