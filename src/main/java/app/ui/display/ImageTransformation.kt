/*
 * Closed set of effects applied to an ImageSource: avatar graying, circle or pixel-radius squircle
 * crops, list-thumbnail state flags with an icon overlay, rounded product corners, blur, grayscale
 * and a nullable color filter.
 */
package app.ui.display

import androidx.annotation.ColorInt
import androidx.annotation.Px

sealed class ImageTransformation {
    data class UserListAvatar(val shouldImageBeGrayedOut: Boolean) : ImageTransformation()

    object CircleCrop : ImageTransformation()

    data class CropSquircle(@Px val radius: Int) : ImageTransformation()

    data class ThreadImageInLists(
        val isThreadExpired: Boolean,
        val isThreadNotSafeForWork: Boolean,
        val iconOverlay: IconOverlay
    ) : ImageTransformation() {
        /**
         * Badge drawn over a thread thumbnail; NONE means no badge.
         */
        enum class IconOverlay {
            SUPER_HOT_FLAME,
            SNOWFLAKE,
            NONE
        }
    }

    data class PriceComparisonProductInList(@Px val cornerRadius: Int) : ImageTransformation()

    object Blur : ImageTransformation()

    object Grayscale : ImageTransformation()

    data class ColorFilter(@ColorInt val color: Int?) : ImageTransformation()
}
