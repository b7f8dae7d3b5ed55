/*
 * Base for each step of the sign-up and login screens. It reads its typed screen data from the
 * fragment arguments and tells a host-implemented ScreenListener when its transition animations
 * start and end. Form state, loading and error display are left to subclasses. The listener is
 * only set in onActivityCreated and stays null if the activity does not implement ScreenListener.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.model.Failure
import app.teldelor.model.FormState
import com.pelnono.presentation.mssu.model.ScreenData

abstract class ScreenFragment<T: ScreenData> : Fragment() {

    interface ScreenListener {
        fun onScreenAnimation(screen: ScreenFragment<*>, anim: Animation, isEntering: Boolean)
    }

    abstract val screenId: String
    var listener: ScreenListener? = null

    var screenData: T? = null

    abstract fun createFormState(): FormState

    abstract fun setLoading(loading: Boolean)

    open fun showError(error: Failure.ValidationError) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        screenData = arguments?.getParcelable<Parcelable>(ARG_SCREEN_DATA) as T?
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Zero means no animation resource was given, so the default from super is used and the
        // listener is not told.
        return if (nextAnim != 0) {
            val anim = AnimationUtils.loadAnimation(context, nextAnim)
            anim.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    listener?.onScreenAnimation(this@ScreenFragment, animation, enter)
                }
                override fun onAnimationStart(animation: Animation) {
                    listener?.onScreenAnimation(this@ScreenFragment, animation, enter)
                }
            })
            anim
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listener = activity as? ScreenListener
    }

    companion object {
        protected const val ARG_SCREEN_DATA = "arg:screen_data"
    }
}
