package app.navigation2

import android.content.Context
import android.graphics.Bitmap
import app.ui.display.ImageTransformation
import com.bumptech.glide.load.Transformation

/**
 * Every method returns a Transformation of a Bitmap. The variants without a Context are selected
 * only by an Int id.
 */
interface BitmapProvider {

    fun getTransformedBitmap(context: Context, isExpired: Boolean, isNotSafeForWork: Boolean, iconOverlay: ImageTransformation.ThreadImageInLists.IconOverlay): Transformation<Bitmap>
    fun getDefaultBitmap(context: Context, shouldBeGrayScale: Boolean): Transformation<Bitmap>
    fun getPlaceholderBitmap(id: Int): Transformation<Bitmap>
    fun getFallbackBitmap(context: Context): Transformation<Bitmap>
    fun getErrorBitmap(id: Int): Transformation<Bitmap>
    fun getCircleBitmap(id: Int): Transformation<Bitmap>
}
