@file:JvmName("ColorModelResolver")

package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.display.ColorAttribute
import app.ui.display.ColorInteger
import app.ui.display.ColorModel
import app.ui.display.ColorResource
import app.ui.display.ColorStateListColor
import com.airbnb.lottie.LottieDrawable

/**
 * The colour this model stands for, read from the context's resources or theme.
 */
fun ColorModel.resolveColor(context: Context): Int = when (this) {
    is ColorInteger -> value
    is ColorResource -> ContextCompat.getColor(context, resId)
    is ColorAttribute -> TypedValue().let { typedValue ->
        context.theme.resolveAttribute(attrResId, typedValue, true)
        if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
    }
    is ColorStateListColor -> throw IllegalArgumentException("$this holds no colour")
}

/** The colour of this model as a colour state list, as [resolveColor] reads it. */
fun ColorModel.resolveColorStateList(context: Context): ColorStateList =
    ColorStateList.valueOf(resolveColor(context))

/**
 * Sets the start and end compound drawables, each at its own size, keeping the top and bottom
 * ones.
 */
fun TextView.applyCompoundDrawables(start: Drawable?, end: Drawable?) {
    val current = compoundDrawablesRelative
    listOf(start, end).forEach { it?.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
    setCompoundDrawablesRelative(start, current[1], end, current[3])
}

/**
 * Plays from the first frame up to the end of [range] once, then repeats [range] only.
 */
fun LottieDrawable.setFrameRangeFromStart(range: IntRange) {
    setMinAndMaxFrame(0, range.last)
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            removeAnimatorListener(this)
            setMinFrame(range.first)
        }
    })
}
