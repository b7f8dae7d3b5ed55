/*
 * Shows or hides a header container and switches the auth state of the AuthFragmentSwitcher
 * according to the selected bottom item. The starting item comes from saved state when a bundle is
 * present, otherwise from initialBottomItem. onItemSelected ignores an item of the same class as
 * the current one.
 */
package app.main.navigation

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.pelnono.apps.android.presentation.BottomItem
import app.logging.LogDispatcher
import app.logging.logDebug

class MainActivityHeaderDelegate(
    activity: AppCompatActivity,
    @param:IdRes private val containerViewId: Int,
    private val userProfileHeaderDelegate: AuthFragmentSwitcher,
    initialBottomItem: BottomItem,
    savedInstanceState: Bundle?
) {

    private val containerView: View = activity.findViewById(containerViewId)

    var currentBottomItem: BottomItem? = null

    init {
        // On first creation, initialize the state to match the given bottom item
        onItemSelected(
            savedInstanceState?.getBundle("state:main_activity_header_delegate")
                ?.getParcelable<BottomItem>("state:current_bottom_item") ?: initialBottomItem
        )
    }

    fun onItemSelected(item: BottomItem) {
        // Comparison is by class, so two different Inbox instances count as the same item. The
        // first call always proceeds because currentBottomItem starts null.
        if (currentBottomItem != null && item::class == currentBottomItem!!::class) {
            LogDispatcher.logDebug(LOG_TAG,
                "onItemSelected() ${item::class} is already the selected item."
            )
            return
        }

        // Any item not matched here or by the Profile branch changes no view, but it still becomes
        // the current item.
        if (item is BottomItem.Home || item == BottomItem.Notifications || item == BottomItem.Search || item is BottomItem.Inbox) {
            containerView.visibility = View.GONE
            userProfileHeaderDelegate.updateAuthState(false)
        } else if (item is BottomItem.Profile) {
            containerView.visibility = View.VISIBLE
            userProfileHeaderDelegate.updateAuthState(true)
            // The authenticated user is requested each time Profile becomes current.
            userProfileHeaderDelegate.authenticatedUserViewModel.requestAuthenticatedUser()
        }
        currentBottomItem = item
    }

    companion object {
        private const val LOG_TAG = "MainActivityHeaderDelegate"
    }
}
