/*
 * Removes a view from its container, either at once or after its animation ends.
 */
package app.ui.popover

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

class AnimatedViewRemover(
    private val container: ViewGroup,
    private val view: View,
    private val animation: Animation?
) : ViewRemover {

    override fun removeWithAnimation(animate: Boolean): Boolean {
        // With no animation, or with animate false, the view is removed at once. Otherwise removal
        // waits for onAnimationEnd. The method returns true in both cases.
        if (animation == null || !animate) {
            container.removeView(view)
        } else {
            // This listener replaces any listener already set on the animation.
            animation.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    container.removeView(view)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })

            view.startAnimation(animation)
        }

        return true
    }
}
