package app.ui.display

import androidx.annotation.DrawableRes
import androidx.annotation.DimenRes

/**
 * The url may be null. The size is a dimension resource, and every other field is optional.
 */
data class ImageUrl(
    val url: String?,
    override val transformation: ImageTransformation? = null,
    @DrawableRes val placeholder: Int? = null,
    val placeholderColor: ColorModel? = null,
    @DimenRes val size: Int? = null,
) : ImageSource()
