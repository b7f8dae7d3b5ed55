/*
 * Turns an image to greyscale by drawing it through a colour matrix whose saturation is 0, which
 * keeps each pixel's alpha. The class holds no state, so its disk key is just its ID and all
 * instances compare equal and share a hash. Glide therefore caches one greyed result per source.
 */
package app.ixdetix.image.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Draws the image without colour: every pixel keeps its brightness and alpha, its saturation goes to 0. */
class GrayedOutTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // pool.get hands back a bitmap cleared to transparent, using ARGB_8888 when the source's
        // config is null.
        val result = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        Canvas(result).drawBitmap(toTransform, 0f, 0f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is GrayedOutTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "app.ixdetix.image.transformation.GrayedOutTransformation"
    }
}
