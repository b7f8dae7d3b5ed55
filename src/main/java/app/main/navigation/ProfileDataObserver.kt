/*
 * Keeps the own-profile pager in step with sign-in. On each CurrentUser change that flips
 * authentication, it adds or removes the authenticated tabs, rebinds the titles through a fresh
 * mediator and refreshes the menu. It acts on views that UserProfileFragment owns.
 */
package app.main.navigation

import androidx.lifecycle.Observer
import app.feed.model.CurrentUser
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.mydealz.R

class ProfileDataObserver<T>(private val fragment: UserProfileFragment) : Observer<T> {
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onChanged(data: T) {
        // Any value that is not a CurrentUser throws ClassCastException.
        val profileData = data as CurrentUser
        val isAuthenticated = profileData is CurrentUser.Authenticated

        // Rebuild the tabs only when the authentication state differs from the one the adapter shows
        val profileInvalidationNeeded =
            isAuthenticated && fragment.adapter.userId == null
                || !isAuthenticated && fragment.adapter.userId != null

        if (profileInvalidationNeeded) {
            val tabTitlesRes =
                if (isAuthenticated) R.array.tab_titles_user_profile_authenticated
                else R.array.tab_titles_user_profile_not_authenticated
            val tabTitles = fragment.resources.getStringArray(tabTitlesRes)

            fragment.adapter.apply {
                val userId = profileData.userId()
                if (userId != null) {
                    this.userId = userId
                    // Example: an adapter showing 2 tabs receives an Authenticated user, so 5 ids
                    // are added and the count becomes 7; the guard above stops a second add.
                    tabs.addAll(authenticatedTabs)
                } else {
                    this.userId = null
                    tabs.removeAll(authenticatedTabs)
                }
                notifyDataSetChanged()
            }

            // Re-attach tab layout mediator
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(fragment.tabLayout, fragment.viewPager, false, TabTitleBinder(tabTitles))
            tabLayoutMediator?.attach()
            // Reruns onPrepareOptionsMenu so the settings item follows the new state.
            fragment.requireActivity().invalidateOptionsMenu()
        }
    }
}
