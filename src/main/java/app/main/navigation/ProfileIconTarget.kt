/*
 * Receives the loaded profile bitmap at its original size and sets it as the profile menu item's
 * icon. It also draws the bitmap as a 20 dp square centered on the profile view's overlay. If the
 * view is not yet laid out or has a layout pending, this drawing is handed to
 * AvatarOverlayLayoutListener for the next layout. Otherwise the bounds are set at once, using the
 * same centering math.
 */
package app.main.navigation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import app.utils.dpToPx
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class ProfileIconTarget(
  private val delegate: BottomNavigationViewDelegate,
  private val profileItem: MenuItem,
  private val profileView: View
) : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    with(BitmapDrawable(delegate.bottomNavigationView.resources, resource)) {
      profileItem.icon = this
      if (!profileView.isLaidOut || profileView.isLayoutRequested) {
        profileView.addOnLayoutChangeListener(AvatarOverlayLayoutListener(this))
      } else {
        val iconSize = dpToPx(profileView.context, 20)
        // For example, with a 60 px wide view and a 40 px icon, the horizontal bounds are 10 to
        // 50.
        setBounds(
          /* left = */
          (profileView.width - iconSize) / 2,
          /* top = */
          (profileView.height - iconSize) / 2,
          /* right = */
          (profileView.width + iconSize) / 2,
          /* bottom = */
          (profileView.height + iconSize) / 2
        )
        profileView.overlay.add(this)
      }
    }
  }

  override fun onLoadCleared(placeholder: Drawable?) {
    // do nothing
  }
}
