/*
 * Drawable-resource image with an optional transformation and tint.
 */
package app.ui.display

import androidx.annotation.DrawableRes

data class ImageResource(
    @DrawableRes val resId: Int,
    override val transformation: ImageTransformation? = null,
    val tint: ColorModel? = null
) : ImageSource()
