@file:JvmName("PixelRounding")

package app

import kotlin.math.roundToInt

/**
 * A measured length in pixels, rounded to the nearest whole pixel.
 */
fun Float.roundToPixels(): Int = roundToInt()
