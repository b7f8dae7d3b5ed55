/*
 * Rounds an image's corners with a radius taken from the image itself: an eighth of its shorter
 * side. Because the radius comes from the bitmap, the key is only the ID and all instances compare
 * equal.
 */
package app.ixdetix.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds the image's corners with a radius that follows its size: an eighth of its shorter side. */
class RoundedCornersTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division: 300x200 gives 25, while any side under 8 pixels gives 0 and the image
        // is returned unchanged.
        val radius = minOf(toTransform.width, toTransform.height) / 8
        return if (radius > 0) TransformationUtils.roundedCorners(pool, toTransform, radius) else toTransform
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedCornersTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "app.ixdetix.image.transformation.RoundedCornersTransformation"
    }
}
