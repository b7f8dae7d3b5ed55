package app.teldelor

import android.view.View
import androidx.annotation.DrawableRes
import com.tippingcanoe.mydealz.R

/**
 * [bottomButtonText] should be the text for the button
 */
data class MssuSubmitLabel(
    val text: String? = null,

    // The end drawable for the Mssu bottom button
    @DrawableRes
    val iconResId: Int = R.drawable.transparent_square_24dp,

    val visibility: Int = View.GONE
)
