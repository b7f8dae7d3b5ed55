package app.ui.util

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable

/**
 * Limits the frames played by a [LottieDrawable] to [progressRange].
 */
internal class LottieProgressUpdater(
    private val lottieDrawable: LottieDrawable,
    private val progressRange: IntRange
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Once the current frame has passed the first frame of [progressRange], the animation
     * is restricted to [progressRange] and this listener removes itself.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val frame: Int = lottieDrawable.frame

        // With 59..179, frame 59 changes nothing. From frame 60 on, playback is bounded to 59–179,
        // so earlier frames play once.
        if (frame > progressRange.first) {
            lottieDrawable.setMinAndMaxFrame(progressRange.first, progressRange.last)
            // The listener removes itself, so the bounds are set only once.
            lottieDrawable.removeAnimatorUpdateListener(this)
        }
    }
}
