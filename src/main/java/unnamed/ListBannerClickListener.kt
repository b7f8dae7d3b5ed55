/*
 * Turns a click on a banner row into one of two RegularBannerDelegate callbacks, chosen by the id
 * fixed at construction: 0 for onBannerClicked and 1 for onHideBannerClicked.
 */
package unnamed

import android.view.View
import app.listbanner.RegularBannerDelegate
import app.listbanner.RegularBannerDelegate.RegularBannerViewHolder
import com.pelnono.presentation.listbanner.ListBannerDisplayModel

/** Forwards a click on a list banner to the [delegate] callback selected by [id], passing the item view's tag. */
class ListBannerClickListener(
    val id: Int,
    val holder: Any,
    val delegate: Any
) : View.OnClickListener {
    /**
     * Reads the item view's tag only when the click happens, so a holder rebound to another item
     * passes that item. The tag must be a ListBannerDisplayModel.DataHolder or the cast throws.
     * Any id other than 0 or 1 throws NullPointerException.
     */
    public override fun onClick(v: View) {
        when (id) {
            0 -> {
                (delegate as RegularBannerDelegate).onBannerClicked
                        .invoke(
                            (holder as RegularBannerViewHolder).itemView.getTag() as ListBannerDisplayModel.DataHolder
                        )
            }
            1 -> {
                (delegate as RegularBannerDelegate).onHideBannerClicked
                        .invoke(
                            (holder as RegularBannerViewHolder).itemView.getTag() as ListBannerDisplayModel.DataHolder
                        )
            }
            else -> throw NullPointerException()
        }
    }
}
