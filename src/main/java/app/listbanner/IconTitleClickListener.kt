/*
 * Forwards a row click to the delegate's onBannerClicked with the DataHolder that the latest bind
 * stored in the view's tag.
 */
package app.listbanner

import android.view.View
import com.pelnono.presentation.listbanner.ListBannerDisplayModel

class IconTitleClickListener(
        private val view: View,
        private val delegate: IconTitleBannerDelegate
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (view.tag as ListBannerDisplayModel.DataHolder).let { displayModel ->
            delegate.onBannerClicked(displayModel)
        }
    }

}
