package app.navigation3

import android.content.Context
import android.graphics.Bitmap
import app.common.DefaultPreferencesWrapper
import app.ixdetix.TransformationFactory
import app.ixdetix.transformations.ErrorImageTransformation
import app.ixdetix.transformations.GrayedOutTransformation
import app.ixdetix.transformations.RoundedCornersTransformation
import app.navigation2.BitmapProvider
import app.ui.display.ImageTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.tippingcanoe.mydealz.R
import f.e.a.m.w.c.k
import f.e.a.m.w.c.q_2

class ImageTransformFactory : BitmapProvider {

    override fun getDefaultBitmap(context: Context, shouldImageBeGrayedOut: Boolean): Transformation<Bitmap> {
        // MultiTransformation applies its steps in list order. The grayed-out variant differs only
        // in applying the expired color filter first.
        return if (shouldImageBeGrayedOut) MultiTransformation(
            TransformationFactory.createColorFilter(context, R.color.user_expired_filter),
            q_2(),
            GrayedOutTransformation(),
            k())
        else MultiTransformation(
            q_2(),
            GrayedOutTransformation(),
            k())
    }

    override fun getPlaceholderBitmap(radius: Int): Transformation<Bitmap> {
        return RoundedCornersTransformation(radius)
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
            // This mapping depends on IconOverlay's declaration order: reordering its entries
            // changes the mode without any compile error.
            0 -> 1
            1 -> 2
            else -> 0
        }
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.thread_image_corner_radius)
        // The preference is read on every call, so a change takes effect on the next image load.
        val nsfwHidden = DefaultPreferencesWrapper(context).isNsfwContentVisible(context).not()
        // Blur applies only when the image is nsfw and the user has that content hidden.
        val blur = nsfw && nsfwHidden
        return TransformationFactory.createDealTransformations(context, 0, iconMode,
            blur, expired, cornerRadius)
    }

    override fun getFallbackBitmap(context: Context): Transformation<Bitmap> {
        return TransformationFactory.createUserImageTransformation(context)
    }

    override fun getCircleBitmap(cornerRadius: Int): Transformation<Bitmap> {
        // Same first two steps as the default chain, but it ends with rounded corners of the given
        // radius instead of k().
        val transforms = ArrayList<Transformation<Bitmap>>()
        transforms.add(q_2())
        transforms.add(GrayedOutTransformation())
        transforms.add(RoundedCornersTransformation(cornerRadius))
        return MultiTransformation(transforms)
    }
}
