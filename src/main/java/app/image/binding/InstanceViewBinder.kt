/*
 * Declares how an optional image source is bound into an ImageView, or into a TextView together
 * with a placeholder. The factory gives each new binder its one BitmapProvider and the Glide
 * RequestManager passed in.
 */
package app.image.binding

import android.widget.ImageView
import android.widget.TextView
import app.navigation2.BitmapProvider
import app.ui.display.ImageSource
import com.bumptech.glide.RequestManager

interface InstanceViewBinder {

    fun bindImage(view: ImageView, source: ImageSource?)

    fun bindText(view: TextView, source: ImageSource?, placeholder: ImageSource?)

    class ViewBinderFactory(private val transformationFactory: BitmapProvider) {

        fun create(requestManager: RequestManager): InstanceViewBinder {
            return DefaultImageBinding(requestManager, transformationFactory)
        }
    }
}
