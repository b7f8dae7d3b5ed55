/*
 * Shows a screen whose title and image come from its screen data. Subclasses supply the layout,
 * how to read the title and image URL from the data, and a bitmap provider whose fallback
 * transformation is applied to the image. The view is inflated in onCreateView and filled in
 * onViewCreated, so transformationFactory must be set before the view is created.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.navigation2.BitmapProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R

abstract class BaseScreenFragment<T: ScreenData> : ScreenFragment<T>() {
    abstract val transformationFactory: BitmapProvider

    @get:LayoutRes
    abstract val layoutResId: Int

    abstract fun getTitle(data: T?): String?
    abstract fun getImageUrl(data: T?): String?

    override fun setLoading(loading: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain both fragment_mssu_text_title and fragment_mssu_image, because a
        // missing view makes these calls throw.
        view.findViewById<TextView>(R.id.fragment_mssu_text_title).text = getTitle(screenData)

        val requestOptions = RequestOptions()
            .transform(transformationFactory.getFallbackBitmap(requireContext()))
            .placeholder(R.drawable.placeholder_user_circle)

        // Binding the request to this fragment ties it to the fragment's lifecycle, and the
        // placeholder shows until the image is loaded.
        Glide.with(this)
            .load(getImageUrl(screenData))
            .apply(requestOptions)
            .into(view.findViewById<ImageView>(R.id.fragment_mssu_image))
    }
}
