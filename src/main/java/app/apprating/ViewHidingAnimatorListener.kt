/*
 * Sets the given view to GONE when the animator it listens to ends.
 */
package app.apprating

import android.animation.Animator
import android.view.View

class ViewHidingAnimatorListener(private val view: View) : Animator.AnimatorListener {

  /**
   * Android animators also call onAnimationEnd after a cancel, so a cancelled reveal still hides
   * the view.
   */
  override fun onAnimationEnd(animator: Animator) {
    view.visibility = View.GONE
  }

  override fun onAnimationCancel(animator: Animator) {
    // unused
  }

  override fun onAnimationRepeat(animator: Animator) {
    // unused
  }

  override fun onAnimationStart(animator: Animator) {
    // unused
  }

}
