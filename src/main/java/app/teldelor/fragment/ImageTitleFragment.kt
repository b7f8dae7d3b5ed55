/*
 * Base for screens with a title and a fixed image. Once the view exists it keeps the title view
 * for subclasses and sets backgroundResId as the image view's background.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R

abstract class ImageTitleFragment<T: ScreenData> : ScreenFragment<T>() {
    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var titleView: TextView
    abstract val backgroundResId: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.fragment_mssu_text_title)
        view.findViewById<ImageView>(R.id.fragment_mssu_image)
            .setBackgroundResource(backgroundResId)
    }
}
