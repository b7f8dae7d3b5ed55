/*
 * Lays the expired-thread filter colour over a thread's image when the thread has expired, using
 * ColorFilterTransformation.filter's SRC_ATOP drawing; the image of a live thread is returned as
 * it is. The colour is read from resources at construction, while the key, equals and hashCode are
 * built from the thread id and the expiry flag.
 */
package app.ixdetix.image.transformation

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tippingcanoe.mydealz.R
import java.security.MessageDigest

/** The image of thread threadId under the expired-deal filter colour when the thread has expired; unchanged otherwise. */
class ExpiredFilterTransformation(context: Context, private val threadId: Int, private val isExpired: Boolean) : BitmapTransformation() {
    private val filterColor = context.getColor(R.color.deal_thread_expired_filter)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        if (isExpired) ColorFilterTransformation.filter(pool, toTransform, filterColor) else toTransform

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID:$threadId:$isExpired".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is ExpiredFilterTransformation && other.threadId == threadId && other.isExpired == isExpired

    override fun hashCode() = "$ID:$threadId:$isExpired".hashCode()

    private companion object {
        const val ID = "app.ixdetix.image.transformation.ExpiredFilterTransformation"
    }
}
