/*
 * Shrinks an image to fit inside a square of imageSize pixels while keeping its proportions; a
 * size of 0 or less leaves the image alone. The size is the only state, so it forms the disk key,
 * equals and hashCode.
 */
package app.ixdetix.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Scales the image down to fit a square of imageSize pixels, keeping its proportions; 0 or less keeps its size. */
class SizeTransformation(private val imageSize: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (imageSize > 0) TransformationUtils.centerInside(pool, toTransform, imageSize, imageSize) else toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(4).putInt(imageSize).array())
    }

    override fun equals(other: Any?) = other is SizeTransformation && other.imageSize == imageSize

    override fun hashCode() = ID.hashCode() * 31 + imageSize

    private companion object {
        const val ID = "app.ixdetix.image.transformation.SizeTransformation"
    }
}
