/*
 * Observer that redraws the profile tab icon each time the current user changes. An authenticated
 * user with a non-empty photo URL gets a circle-cropped bitmap, loaded by Glide into
 * ProfileIconTarget. Every other case gets the default profile drawable. Drawables on the tab
 * view's overlay are cleared before either path runs.
 */
package app.main.navigation

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnono.apps.android.presentation.MainActivity
import com.tippingcanoe.mydealz.R
import app.feed.model.CurrentUser

class ProfileIconObserver(
    private val activity: MainActivity
) : Observer<CurrentUser?> {

    override fun onChanged(currentUser: CurrentUser?) {
        // Null users and any non-authenticated user both yield a null photo URL and therefore the
        // default icon.
        val photoUrl = if (currentUser is CurrentUser.Authenticated) currentUser.userPhotoUrl else null

        val navView = activity.bottomNavigationViewDelegate

        val menuItem = navView.bottomNavigationView.menu.findItem(R.id.bottom_item_profile)
        val bottomNavItem = navView.bottomNavigationView
            .findViewById<View>(R.id.bottom_item_profile)
        // Drops overlay drawables left by an earlier emission so they do not stack on the new
        // icon.
        bottomNavItem.overlay.clear()

        // Load the user's photo as the profile icon.
        if (photoUrl != null && photoUrl.isNotEmpty()) {
            // The placeholder and the error drawable are both the default icon, so a slow or
            // failed load still shows a profile icon.
            Glide.with(navView.bottomNavigationView.context)
                .asBitmap()
                .load(photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_bottom_item_profile)
                .error(R.drawable.ic_bottom_item_profile)
                .into(
                    ProfileIconTarget(
                        delegate = navView,
                        profileItem = menuItem,
                        profileView = bottomNavItem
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
