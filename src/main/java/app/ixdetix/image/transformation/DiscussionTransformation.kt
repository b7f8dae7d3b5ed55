/*
 * Draws the snowflake icon over the top start corner of a thread image, using the expired art when
 * the thread has expired. The shared drawIcon helper does the drawing. The key, equals and
 * hashCode all use the thread id and the expiry flag, so each thread and state is cached
 * separately.
 */
package app.ixdetix.image.transformation

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tippingcanoe.mydealz.R
import java.security.MessageDigest

/** Draws the snowflake over the top start corner of thread threadId's image, in its expired art once the thread expired. */
class DiscussionTransformation(private val context: Context, private val threadId: Int, private val isExpired: Boolean) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        drawIcon(context, pool, toTransform, if (isExpired) R.drawable.ic_snowflake_expired_24dp else R.drawable.ic_snowflake_24dp)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The context is left out of the key; here it only supplies the drawables.
        messageDigest.update("$ID:$threadId:$isExpired".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is DiscussionTransformation && other.threadId == threadId && other.isExpired == isExpired

    override fun hashCode() = "$ID:$threadId:$isExpired".hashCode()

    private companion object {
        const val ID = "app.ixdetix.image.transformation.DiscussionTransformation"
    }
}
