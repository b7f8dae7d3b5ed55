/*
 * Rounds the corners of the image shown when a load fails, with a radius fixed at construction. A
 * radius of 0 or less hands back the input unchanged; otherwise Glide's roundedCorners draws a
 * rounded copy from the pool. The radius goes into the disk key as four bytes and is used by
 * equals and hashCode, so each radius is cached on its own.
 */
package app.ixdetix.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Rounds the corners of the image shown for a failed load; a radius of 0 or less leaves it as it is. */
class ErrorImageTransformation(private val cornerRadius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (cornerRadius > 0) TransformationUtils.roundedCorners(pool, toTransform, cornerRadius) else toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(4).putInt(cornerRadius).array())
    }

    override fun equals(other: Any?) = other is ErrorImageTransformation && other.cornerRadius == cornerRadius

    override fun hashCode() = ID.hashCode() * 31 + cornerRadius

    private companion object {
        const val ID = "app.ixdetix.image.transformation.ErrorImageTransformation"
    }
}
