package app.ixdetix.image.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.ixdetix.AppHelpers
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tippingcanoe.mydealz.R
import java.security.MessageDigest

/** Draws the super-hot flame over the top start corner of thread threadId's image, in its expired art once the thread expired. */
class DealTransformation(private val context: Context, private val threadId: Int, private val isExpired: Boolean) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        drawIcon(context, pool, toTransform, if (isExpired) R.drawable.ic_super_hot_expired_24dp else R.drawable.ic_super_hot_24dp)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID:$threadId:$isExpired".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is DealTransformation && other.threadId == threadId && other.isExpired == isExpired

    override fun hashCode() = "$ID:$threadId:$isExpired".hashCode()

    private companion object {
        const val ID = "app.ixdetix.image.transformation.DealTransformation"
    }
}

/** A mutable copy of source from the pool with the icon drawn at its intrinsic size over its top start corner. */
internal fun drawIcon(context: Context, pool: BitmapPool, source: Bitmap, iconResId: Int): Bitmap {
    val result = pool.get(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
    val icon = ContextCompat.getDrawable(context, iconResId)?.mutate()
    icon?.setBounds(0, 0, minOf(icon.intrinsicWidth, source.width), minOf(icon.intrinsicHeight, source.height))
    Canvas(result).drawBitmap(source, 0f, 0f, null)
    return AppHelpers.drawLayers(result, icon)
}
