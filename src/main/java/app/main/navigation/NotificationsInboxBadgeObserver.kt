package app.main.navigation

import androidx.lifecycle.Observer
import com.pelnono.apps.android.presentation.BottomItem
import com.pelnono.apps.android.presentation.MainActivity
import app.feed.model.UserActivityCounters

/**
 * Observer for updating the badges of bottom bar icons related to user activity, i.e. number of
 * unseen notifications.
 */
class NotificationsInboxBadgeObserver(
    private val activity: MainActivity
) : Observer<UserActivityCounters> {

    /**
     * The inbox badge is the sum of two counters: 2 newsletters plus 3 conversations shows 5. A
     * total of zero or less takes setNotificationCount's count <= 0 branch.
     */
    override fun onChanged(activityCounters: UserActivityCounters) = with(activityCounters) {
        // Update notification count badge
        val notificationBottomItem = activity.bottomNavigationViewDelegate
        notificationBottomItem.setNotificationCount(
            BottomItem.Notifications,
            unseenActivityCount
        )

        // Update inbox count badge
        activity.bottomNavigationViewDelegate.setNotificationCount(
            BottomItem.Inbox(),
            unreadLorlazaNewsletterCount + unseenConversationCount
        )
    }
}
