package app.ui.util

import android.widget.ImageView
import app.addProgressUpdater
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

/**
 * Class for dealing with the loading of Lottie files.
 * Once the composition is loaded, it is set on the drawable, shown in the image view
 * and started in an endless loop.
 */
class LottieLoadingCallback(
        private val imageView: ImageView,
        private val lottieDrawable: LottieDrawable,
        private val onComplete: (() -> Unit)?
) : LottieListener<LottieComposition> {

    override fun onResult(composition: LottieComposition) {
        lottieDrawable.repeatCount = LottieDrawable.INFINITE
        lottieDrawable.repeatMode = LottieDrawable.RESTART
        lottieDrawable.setComposition(composition)

        // The composition is set before this range is applied, so the frame numbers refer to it.
        val progressRange = 59..179
        lottieDrawable.addProgressUpdater(progressRange)
        imageView.setImageDrawable(lottieDrawable)
        lottieDrawable.playAnimation()

        // onComplete runs only after playback has started.
        onComplete?.invoke()
    }
}
