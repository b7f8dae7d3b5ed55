package app.main.navigation

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import app.feed.model.CurrentUser

class ProfileIconObserver<T : CurrentUser?>(
    private val activity: MainActivity
) : Observer<CurrentUser?> {

    /**
     * A null or non-authenticated user, or an empty photo URL, falls back to the default profile
     * icon.
     */
    override fun onChanged(currentUser: CurrentUser?) {
        val photoUrl = if (currentUser is CurrentUser.Authenticated) currentUser.userPhotoUrl else null

        val navView = MainActivity.getBottomNavigationViewDelegate(activity)

        val menuItem = navView.bottomNavigationView.menu.findItem(R.id.bottom_item_profile)
        val bottomNavItem = navView.bottomNavigationView
            .findViewById<View>(R.id.bottom_item_profile)
        // Cleared on every emission, so nothing drawn on the item's overlay by an earlier emission
        // stays.
        bottomNavItem.overlay.clear()

        // Load the user's photo as the profile icon.
        if (photoUrl != null && photoUrl.isNotEmpty()) {
            // The loaded image goes to ProfileIconTarget, which gets both the menu item and its
            // view.
            Glide.with(navView.bottomNavigationView.context)
                .e()
                .load(photoUrl)
                .apply(RequestOptions.M())
                .z(R.drawable.ic_bottom_item_profile)
                .k(R.drawable.ic_bottom_item_profile)
                .into(
                    ProfileIconTarget(
                        bottomNavigationViewDelegate = navView,
                        item = menuItem,
                        navItem = bottomNavItem
                    )
                )
        } else {
            menuItem.icon = ContextCompat.getDrawable(
                navView.bottomNavigationView.context,
                R.drawable.ic_bottom_item_profile
            )
        }
    }
}
