/*
 * Binds icon-and-title list banners into recycled RecyclerView rows. bindViewHolder stores the
 * banner's DataHolder in the row's tag and fills the title, countdown, background and icon.
 * onViewHolderCreated attaches one IconTitleClickListener per row; when the row is clicked, it
 * reads that tag and passes it to onBannerClicked.
 */
package app.listbanner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.onboarding.model.ListItem
import app.presentation.adapter.delegate.AdapterDelegate
import app.util.setCountdownDate
import app.ui.display.bindText
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.tippingcanoe.mydealz.R

/**
 * Displays a [ListBannerDisplayModel.IconAndTitle]
 */
class IconTitleBannerDelegate(
    val onBannerClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    private val imageLoader: InstanceViewBinder,
    private val alternateImage: Boolean,
    private val dateFormatter: InstanceInfoFormatter
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.item_list_banner_icon_and_title) {

    override fun inflateViewHolder(rootView: View): RecyclerView.ViewHolder {
        return IconTitleViewHolder(rootView)
    }

    /**
     * Both casts throw if the adapter routes another holder or item type here, so this delegate
     * must only receive IconAndTitle items.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        viewHolder as IconTitleViewHolder
        displayModel as ListBannerDisplayModel.IconAndTitle
        // The click listener reads this tag, so it must be written on every bind, or a recycled
        // row would report the banner it showed before.
        viewHolder.itemView.tag = displayModel.dataHolder
        viewHolder.titleView.bindText(displayModel.title)
        viewHolder.countdownView.setCountdownDate(dateFormatter, displayModel.countdownDate)
        // When alternateImage is true the tablet background URL is used, otherwise the smartphone
        // one; the icon has no such choice and uses iconUrl as is.
        imageLoader.bindImage(viewHolder.backgroundView, if (alternateImage) {
            displayModel.backgroundImageTabletUrl
        } else {
            displayModel.backgroundImageSmartphoneUrl
        })
        imageLoader.bindImage(viewHolder.iconView, displayModel.iconUrl)
    }

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as IconTitleViewHolder
        // Created once per holder in onViewHolderCreated, not per bind, so it must not capture the
        // display model.
        viewHolder.itemView.setOnClickListener(IconTitleClickListener(
            viewHolder.itemView, this))
    }

    /**
     * Looks up the four views once per holder, so binds do not search the layout again.
     */
    class IconTitleViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val iconView: ImageView = rootView.findViewById(R.id.event_icon)
        val titleView: TextView = rootView.findViewById(R.id.event_title)
        val countdownView: TextView = rootView.findViewById(R.id.event_countdown)
        val backgroundView: ImageView = rootView.findViewById(R.id.event_background)
    }

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_list_banner_icon_and_title

}
