/*
 * On an information button click, reads the DataHolder that the latest bind stored in the holder's
 * row tag and passes it to onInformationButtonClicked.
 */
package app.listbanner

import android.view.View
import com.pelnono.presentation.listbanner.ListBannerDisplayModel

class PriceComparisonClickListener(
        private val holder: PriceComparisonDelegate.PriceComparisonViewHolder,
        private val delegate: PriceComparisonDelegate
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (holder.itemView.tag as ListBannerDisplayModel.DataHolder).let { displayModel ->
            delegate.onInformationButtonClicked(displayModel)
        }
    }

}
