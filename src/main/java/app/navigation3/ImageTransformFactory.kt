/*
 * Supplies Glide bitmap transformations for different image states, either by chaining standard
 * steps in a MultiTransformation or by delegating to AppHelpers. The deal-image path reads a
 * dimension resource and the user's NSFW preference on every call, so its result follows changes
 * to that setting. No state is kept between calls.
 */
package app.navigation3

import android.content.Context
import android.graphics.Bitmap
import app.common.DefaultPreferencesWrapper
import app.ixdetix.AppHelpers
import app.ixdetix.image.transformation.ErrorImageTransformation
import app.ixdetix.image.transformation.GrayedOutTransformation
import app.navigation2.BitmapProvider
import app.ui.display.ImageTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tippingcanoe.mydealz.R

class ImageTransformFactory : BitmapProvider {

    /**
     * Steps in a MultiTransformation run in list order, so in the grayed-out case the color filter
     * is applied before fitting and circle cropping.
     */
    override fun getDefaultBitmap(context: Context, shouldImageBeGrayedOut: Boolean): Transformation<Bitmap> {
        return if (shouldImageBeGrayedOut) MultiTransformation(
            AppHelpers.createColorFilter(context, R.color.user_expired_filter),
            FitCenter(),
            GrayedOutTransformation(),
            CircleCrop())
        else MultiTransformation(
            FitCenter(),
            GrayedOutTransformation(),
            CircleCrop())
    }

    override fun getPlaceholderBitmap(radius: Int): Transformation<Bitmap> {
        return RoundedCorners(radius)
    }

    override fun getErrorBitmap(cornerRadius: Int): Transformation<Bitmap> {
        return ErrorImageTransformation(cornerRadius)
    }

    override fun getTransformedBitmap(context: Context,
                                      expired: Boolean,
                                      nsfw: Boolean,
                                      iconOverlay: ImageTransformation.ThreadImageInLists.IconOverlay): Transformation<Bitmap> {

        // Foreground mode for the factory: first overlay -> 1, second -> 2, any other -> 0
        val iconMode = when (iconOverlay.ordinal) {
            // The mapping relies on the declaration order of IconOverlay, so reordering that enum
            // changes which mode each overlay gets.
            0 -> 1
            1 -> 2
            else -> 0
        }
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.thread_image_corner_radius)
        // Blur is on only for NSFW images when the preference hides NSFW content. For example,
        // nsfw true with NSFW content set visible gives no blur.
        val nsfwHidden = DefaultPreferencesWrapper(context).isNsfwContentVisible(context).not()
        val blur = nsfw && nsfwHidden
        return AppHelpers.createDealTransformations(context, 0, iconMode,
            blur, expired, cornerRadius)
    }

    override fun getFallbackBitmap(context: Context): Transformation<Bitmap> {
        return AppHelpers.createUserImageTransformation(context)
    }

    override fun getCircleBitmap(cornerRadius: Int): Transformation<Bitmap> {
        // Same first two steps as the default chain, but it ends with rounded corners of the given
        // radius instead of CircleCrop().
        val transforms = ArrayList<Transformation<Bitmap>>()
        transforms.add(FitCenter())
        transforms.add(GrayedOutTransformation())
        transforms.add(RoundedCorners(cornerRadius))
        // The chain is built from a list here, but the steps still run in the order they were
        // added.
        return MultiTransformation(transforms)
    }
}
