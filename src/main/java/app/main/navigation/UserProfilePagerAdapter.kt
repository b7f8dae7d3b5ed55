/*
 * Pages for the signed-in user's own profile: two pages that are always present, the keyword-alert
 * feed and saved deals, plus five more that need a user id. The tabs list holds page ids in order,
 * and ProfileDataObserver grows or shrinks it when sign-in changes, so positions map to ids one to
 * one.
 */
package app.main.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedSort
import app.threadlist.ThreadListFragment
import app.ui.account.UserActivityFragment
import app.ui.account.UserBadgesFragment
import app.ui.account.UserStatisticsFragment
import app.ui.display.NavigationTab
import com.pelnono.presentation.model.Criteria

class UserProfilePagerAdapter(parentFragment: Fragment, var userId: Long?) :
    FragmentStateAdapter(parentFragment) {

    val defaultTabs = setOf(0, 1)
    /**
     * Pages 2 to 6. Pages 2, 5 and 6 read userId with !!, so they are listed only while userId is
     * set.
     */
    val authenticatedTabs = setOf(2, 3, 4, 5, 6)
    val tabs: MutableList<Int> = mutableListOf<Int>().apply {
        addAll(defaultTabs)
    }

    /**
     * A user signed in at construction gets all seven pages from the start.
     */
    init {
        if (userId != null) {
            tabs.addAll(authenticatedTabs)
        }
    }

    /**
     * Example: a null userId gives [0, 1] and 2 pages; a known id gives [0..6] and 7 pages.
     */
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        when (position) {
            // Built directly with an argument bundle rather than newInstance, so the keys must
            // match what ThreadListFragment reads.
            0 -> ThreadListFragment().apply {
                arguments = bundleOf(
                    "arg:criteria" to Criteria(
                        whereabouts = NavigationTab.KEYWORD_ALERTS_FEED
                    ),
                    "arg:screen_name" to "own_user_profile_keyword_alert",
                    "arg:history_item_needed" to false
                )
            }
            1 -> ThreadListFragment.newInstance(
                Criteria(whereabouts = NavigationTab.USER_SAVED_THREADS),
                analyticsScreenName = "own_user_profile_saved_deals",
                historyItemNeeded = false,
            )
            2 -> UserActivityFragment.newInstance(
                userId!!,
                "own_user_profile_activities"
            )
            // The deals and discussions pages pass userId into Criteria as a possibly null value,
            // so they need no !!.
            3 -> ThreadListFragment.newInstance(
                Criteria(
                    whereabouts = NavigationTab.ACCOUNT,
                    tab = FeedSort.DEALS,
                    userId = userId
                ),
                analyticsScreenName = "own_user_profile_deals",
                historyItemNeeded = false
            )
            4 -> {
                ThreadListFragment.newInstance(
                    Criteria(
                        whereabouts = NavigationTab.ACCOUNT,
                        tab = FeedSort.DISCUSSIONS,
                        userId = userId
                    ),
                    analyticsScreenName = "own_user_profiles_discussions",
                    historyItemNeeded = false
                )
            }
            5 -> UserStatisticsFragment.newInstance(
                userId!!,
                "own_user_profile_statistics"
            )
            6 -> UserBadgesFragment.newInstance(
                userId!!,
                "own_user_profile_badges"
            )
            else -> throw IllegalStateException()
        }
}
