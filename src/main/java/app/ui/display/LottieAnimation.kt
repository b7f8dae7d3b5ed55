/*
 * Raw-resource Lottie animation with repeat, repeat-range, start and transformation settings.
 */
package app.ui.display

import androidx.annotation.RawRes

data class LottieAnimation(
    @RawRes val resId: Int,
    val shouldRepeat: Boolean = true,
    val repeatRange: IntRange? = null,
    val startsFromBeginning: Boolean = true,
    override val transformation: ImageTransformation? = null,
) : ImageSource()
