package app.utils

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/** [dp] density-independent pixels in pixels on the screen of [context]. */
fun dpToPx(context: Context, dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()
