/*
 * Draws a ring of a given pixel thickness along the largest circle that fits in an image, on a
 * copy taken from the bitmap pool at the source's size. The ring colour is read from resources at
 * construction. Thickness and colour together make up the eight-byte disk key, equals and
 * hashCode.
 */
package app.ixdetix.image.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tippingcanoe.mydealz.R
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Draws a ring of the given thickness, in pixels, along the edge of a circle-cropped image. */
class RingTransformation(context: Context, private val thickness: Int) : BitmapTransformation() {
    private val ringColor = context.getColor(R.color.white)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = thickness.toFloat()
            color = ringColor
        }
        val radius = minOf(result.width, result.height) / 2f
        // A stroke straddles its path, so the radius is pulled in by half the thickness to keep
        // the ring inside the bitmap. For example, a 100x80 bitmap with thickness 6 gets radius
        // 40, a circle of 37 and a band from 34 to 40.
        canvas.drawCircle(result.width / 2f, result.height / 2f, radius - thickness / 2f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(8).putInt(thickness).putInt(ringColor).array())
    }

    override fun equals(other: Any?) = other is RingTransformation && other.thickness == thickness && other.ringColor == ringColor

    override fun hashCode() = (ID.hashCode() * 31 + thickness) * 31 + ringColor

    private companion object {
        const val ID = "app.ixdetix.image.transformation.RingTransformation"
    }
}
