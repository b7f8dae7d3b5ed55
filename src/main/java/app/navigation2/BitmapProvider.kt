package app.navigation2

import android.content.Context
import android.graphics.Bitmap
import app.ui.display.ImageTransformation
import f.e.a.m.s_2

/**
 * Every method returns an s_2 wrapping a Bitmap. The variants without a Context are selected only
 * by an Int id.
 */
interface BitmapProvider {

    fun getTransformedBitmap(context: Context, isList: Boolean, isBurnedDeal: Boolean, iconOverlay: ImageTransformation.IconOverlay.Type): s_2<Bitmap>
    fun getDefaultBitmap(context: Context, isList: Boolean): s_2<Bitmap>
    fun getPlaceholderBitmap(id: Int): s_2<Bitmap>
    fun getFallbackBitmap(context: Context): s_2<Bitmap>
    fun getErrorBitmap(id: Int): s_2<Bitmap>
    fun getCircleBitmap(id: Int): s_2<Bitmap>
}
