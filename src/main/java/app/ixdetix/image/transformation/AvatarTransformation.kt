/*
 * Draws a user's avatar: the source is scaled into a bitmap of the requested size, or kept at its
 * own size, and a stroked ring is drawn along the largest circle that fits. Ring thickness and
 * colour are read from resources at construction. Together with the size they make up the disk
 * key, equals and hashCode, so avatars of different sizes or rings are cached apart.
 */
package app.ixdetix.image.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tippingcanoe.mydealz.R
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * A user's avatar: the circle-cropped image with the user-image ring along its edge; with an image size of 0 or more the
 * result is drawn at that size (px), else at the image's own size.
 */
class AvatarTransformation(context: Context, private val imageSize: Int) : BitmapTransformation() {
    /**
     * -1 means no size, so transform keeps the source's own width and height.
     */
    constructor(context: Context) : this(context, -1)

    private val thickness = context.resources.getDimensionPixelSize(R.dimen.user_image_ring_thickness)
    private val ringColor = context.getColor(R.color.white)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = if (imageSize > -1) imageSize else toTransform.width
        val height = if (imageSize > -1) imageSize else toTransform.height
        val result = pool.get(width, height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // A null source rect scales the whole source into the target. At imageSize 96, a 200x150
        // image becomes 96x96, smoothed by the filter flag.
        canvas.drawBitmap(toTransform, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = thickness.toFloat()
            color = ringColor
        }
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f - thickness / 2f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(12).putInt(imageSize).putInt(thickness).putInt(ringColor).array())
    }

    override fun equals(other: Any?) =
        other is AvatarTransformation && other.imageSize == imageSize && other.thickness == thickness && other.ringColor == ringColor

    override fun hashCode() = ((ID.hashCode() * 31 + imageSize) * 31 + thickness) * 31 + ringColor

    private companion object {
        const val ID = "app.ixdetix.image.transformation.AvatarTransformation"
    }
}
