/*
 * Waits for the view's next layout, then removes itself and adds the bitmap drawable to the view's
 * overlay as a 20 dp square centered on the view.
 */
package app.main.navigation

import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.utils.dpToPx

class AvatarOverlayLayoutListener(
  private val drawable: BitmapDrawable
) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    with(view) {
      // Removing first means the drawable is added to the overlay once, not again on every later
      // layout pass.
      removeOnLayoutChangeListener(this@AvatarOverlayLayoutListener)

      val iconSize = dpToPx(context, 20)
      drawable.setBounds(
        /* left = */
        (width - iconSize) / 2,
        /* top = */
        (height - iconSize) / 2,
        /* right = */
        (width + iconSize) / 2,
        /* bottom = */
        (height + iconSize) / 2
      )
      overlay.add(drawable)
    }
  }
}
