/*
 * Shows a shimmering skeleton card in a list adapter while a sponsored thread is still loading.
 * Binding stores the item's data holder in the row's tag, reports it through onBindSponsoredItem
 * and fills the thread header; the header button's click listener later reads that tag back. Each
 * ViewHolder paints placeholder shapes over its image, text and button views once, when it is
 * built, and the shimmer runs only while the row is attached.
 */
package app.dealcard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.binding.InstanceViewBinder
import app.onboarding.model.ListItem
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.holder.ThreadHeaderHolder
import com.tippingcanoe.mydealz.R
import app.bindHeader
import ui.placeholder.PlaceholderApplier
import ui.placeholder.PlaceholderBuilderFactory
import ui.placeholder.PlaceholderBuilderFactory.PlaceholderBuilder

class SponsoredThreadPlaceholderDelegate (
    val onBindSponsoredItem: (FeedPlaceholder.Placeholder.DataHolder) -> Unit,
    val onSponsoredThreadInformationButtonClicked: (FeedPlaceholder.PlaceholderData) -> Unit,
    val imageLoader: InstanceViewBinder
) : AdapterDelegate<SponsoredThreadPlaceholderDelegate.ViewHolder,
    ListItem>(R.layout.item_sponsored_thread_placeholder_card) {

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_sponsored_thread_placeholder

    override fun inflateViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun bindViewHolder(viewHolder: ViewHolder, displayModel: ListItem) {
        // Any other ListItem routed here throws ClassCastException; on success the cast
        // smart-casts displayModel for the lines below.
        displayModel as FeedPlaceholder.Placeholder

        // PlaceholderClickListener pulls the data holder from this tag at click time, so a rebound
        // row reports its current item, not the one it was created with.
        viewHolder.itemView.tag = displayModel.dataHolder
        onBindSponsoredItem(displayModel.dataHolder)

        viewHolder.threadView.bindHeader(displayModel.header, imageLoader)
    }

    override fun onViewRecycled(viewHolder: ViewHolder) {
        viewHolder.placeholder.stopAnimation()
    }

    override fun onViewAttached(viewHolder: ViewHolder) {
        viewHolder.placeholder.startAnimation()
    }

    override fun onViewDetached(viewHolder: ViewHolder) {
        viewHolder.placeholder.stopAnimation()
    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        // Attached once per holder rather than per bind, which works because the listener reads
        // the tag instead of capturing an item.
        viewHolder.threadView.headerButtonIcon.setOnClickListener(PlaceholderClickListener(this, viewHolder))
    }

    class PlaceholderMarker

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val threadView = ThreadHeaderHolder(view)

        val image: ImageView = view.findViewById(R.id.sponsored_thread_placeholder_image)
        val temperatureBox: ImageView = view.findViewById(R.id.sponsored_thread_placeholder_temperature_box)
        val title: TextView = view.findViewById(R.id.sponsored_thread_placeholder_text_title)
        val merchant: TextView = view.findViewById(R.id.deal_sponsored_thread_placeholder_text_merchant)
        val avatar: ImageView = view.findViewById(R.id.sponsored_thread_placeholder_user_avatar)
        val username: TextView = view.findViewById(R.id.sponsored_thread_placeholder_text_username)
        val dealButton: TextView = view.findViewById(R.id.sponsored_thread_placeholder_button_get_deal)

        /**
         * Builds one applier for the row and returns it after applying a placeholder to each of
         * seven views; the attach, detach and recycle callbacks start and stop animation on this
         * one object.
         */
        val placeholder = view.context.let { context ->
            val placeholderApplier = PlaceholderApplier()

            // Shared defaults are set first and builderHandler runs last inside apply, so a
            // per-view block may override any default; an empty block keeps them all.
            fun setPlaceholder(view: View, builderHandler: PlaceholderBuilder.() -> Unit) {
                val builder = PlaceholderBuilderFactory.create(context)
                builder.apply {
                    baseColor = R.color.placeholder_stable
                    variantColor = R.color.placeholder_variant_stable
                    animated = true
                    builderHandler()
                }
                placeholderApplier.applyTo(view, builder.build())
            }

            setPlaceholder(image) {
                cornerRadius = R.dimen.thread_image_corner_radius
            }
            setPlaceholder(temperatureBox) {
                cornerRadius = R.dimen.thread_image_corner_radius
            }
            setPlaceholder(title) {}
            setPlaceholder(merchant) {}
            setPlaceholder(avatar) {
                cornerRadius = R.dimen.round_cornered_button_corner_radius
            }
            setPlaceholder(username) { }
            setPlaceholder(dealButton) { }

            placeholderApplier
        }
    }
}
