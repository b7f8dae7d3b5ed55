package app.ixdetix.image.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Lays the given colour over the image's opaque pixels; its alpha sets how strongly it covers them. */
class ColorFilterTransformation(@ColorInt private val color: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        filter(pool, toTransform, color)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array())
    }

    override fun equals(other: Any?) = other is ColorFilterTransformation && other.color == color

    override fun hashCode() = ID.hashCode() * 31 + color

    companion object {
        private const val ID = "app.ixdetix.image.transformation.ColorFilterTransformation"

        /** Draws source into a bitmap of the same size from the pool, through the colour's filter. */
        internal fun filter(pool: BitmapPool, source: Bitmap, @ColorInt color: Int): Bitmap {
            val result = pool.get(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
            Canvas(result).drawBitmap(source, 0f, 0f, paint)
            return result
        }
    }
}
