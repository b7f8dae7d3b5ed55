/*
 * Binds regular list banners made of a background image, a foreground image and an optional hide
 * button. bindViewHolder stores the banner's DataHolder in the row tag. The listeners set once in
 * onViewHolderCreated read that tag at click time: a row click passes it to onBannerClicked, and a
 * hide button click passes it to onHideBannerClicked.
 */
package app.listbanner

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.binding.InstanceViewBinder
import app.onboarding.model.ListItem
import app.presentation.adapter.delegate.AdapterDelegate
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.tippingcanoe.mydealz.R

/**
 * Displays a [ListBannerDisplayModel.Regular]
 */
class RegularBannerDelegate(
    private val onBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    private val onHideBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    private val imageLoader: InstanceViewBinder,
    private val hideEnabled: Boolean
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.item_list_banner_regular) {

    override fun inflateViewHolder(rootView: View): RecyclerView.ViewHolder {
        return RegularBannerViewHolder(rootView)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        viewHolder as RegularBannerViewHolder
        displayModel as ListBannerDisplayModel.Regular
        viewHolder.itemView.tag = displayModel.dataHolder
        // canBeHidden differs per banner, so the button's visibility is rewritten on every bind of
        // a recycled row.
        viewHolder.hideButton.visibility = if (displayModel.canBeHidden) View.VISIBLE else View.GONE
        // When hideEnabled is true, tablet URLs are chosen for both images; when it is false,
        // smartphone URLs are chosen.
        imageLoader.bindImage(viewHolder.backgroundView, if (hideEnabled) {
            displayModel.backgroundImageTabletUrl
        } else {
            displayModel.backgroundImageSmartphoneUrl
        })
        imageLoader.bindImage(viewHolder.foregroundView, if (hideEnabled) {
            // Only the foreground falls back. With hideEnabled true and a null tablet foreground,
            // the smartphone foreground is used, while the background takes the tablet URL as is.
            displayModel.foregroundImageTabletUrl ?: displayModel.foregroundImageSmartphoneUrl
        } else {
            displayModel.foregroundImageSmartphoneUrl
        })
    }

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as RegularBannerViewHolder
        // The lambdas read the tag instead of capturing a model, since they are made once per
        // holder and the holder is rebound to other banners.
        viewHolder.itemView.setOnClickListener {
            onBannerClicked(viewHolder.itemView.tag as ListBannerDisplayModel.DataHolder)
        }
        viewHolder.hideButton.setOnClickListener {
            onHideBannerClicked(viewHolder.itemView.tag as ListBannerDisplayModel.DataHolder)
        }
    }

    class RegularBannerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val foregroundView: ImageView = rootView.findViewById(R.id.list_banner_foreground)
        val backgroundView: ImageView = rootView.findViewById(R.id.list_banner_background)
        val hideButton: View = rootView.findViewById(R.id.list_banner_hide)
    }

    override fun getViewType(): Int =
        R.id.adapter_delegate_view_type_list_banner_regular

}
