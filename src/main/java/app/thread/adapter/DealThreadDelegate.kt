/*
 * Turns a detailed thread item into a deal card: the shared thread content, the image, the
 * bookmark, the temperature box with its vote buttons, the merchant, the price row and the
 * get-deal button. One instance serves either active or expired cards, chosen by state, which sets
 * both the view type and the inflation theme. Click listeners are attached once per view holder
 * and read the item from the row's tag at click time, so recycled rows report the item bound last.
 */
package app.thread.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.display.ThreadListItem.DetailedItem
import app.thread.display.ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData
import app.thread.holder.DealViewHolder
import app.ui.display.bindText
import com.tippingcanoe.mydealz.R

/**
 * Binds deal cards (detailed thread items) into item_deal_thread_card. The active and expired
 * delegates differ only in view type and theme.
 */
class DealThreadDelegate(
    private val state: ThreadState,
    private val onThreadClicked: (DetailedItemData) -> Unit,
    private val onBookmarkClicked: (DetailedItemData) -> Unit,
    private val onGetDealClicked: (DetailedItemData) -> Unit,
    private val onVoteDownClicked: (DetailedItemData) -> Unit,
    private val onVoteUpClicked: (DetailedItemData) -> Unit,
    private val imageLoader: InstanceViewBinder,
    private val dateFormatter: InstanceInfoFormatter
) : AdapterDelegate<DealViewHolder, DetailedItem>(R.layout.item_deal_thread_card) {

    /**
     * Any state other than ACTIVE gets the expired view type, so the adapter keeps active and
     * expired deal rows apart.
     */
    override fun getViewType(): Int =
        if (state == ThreadState.ACTIVE) R.id.adapter_delegate_view_type_deal else R.id.adapter_delegate_view_type_deal_expired

    override fun getViewContext(parent: ViewGroup): Context = threadCardContext(state, parent)

    override fun inflateViewHolder(rootView: View): DealViewHolder = DealViewHolder(rootView)

    override fun bindViewHolder(viewHolder: DealViewHolder, displayModel: DetailedItem) =
        bindDealThread(viewHolder, displayModel)

    fun bindDealThread(binding: DealViewHolder, thread: DetailedItem) = with(binding) {
        val base = thread.baseDisplayModel
        // Runs first because it tags the row with the data holder that the click listeners read.
        threadContent.bindThreadContent(itemView, thread.getStrippedThreadDisplayModel(), thread.getDataHolder(), imageLoader, dateFormatter)
        imageLoader.bindImage(image.image, base.image)
        bookmark.bookmarkButton.bindBookmark(base.bookmarkButtonDisplayModel)
        temperatureText.bindText(base.temperatureBox?.temperature?.text)
        imageLoader.bindImage(temperatureIcon, base.temperatureBox?.icon)
        val voteButtons = base.temperatureBox?.voteButtonsDisplayModel
        // With no temperature box, or no vote model in it, both vote buttons are hidden; the
        // positive button copies the negative one's visibility.
        voteNegativeButton.visibility = if (voteButtons == null) View.GONE else View.VISIBLE
        votePositiveButton.visibility = voteNegativeButton.visibility
        // A vote button is enabled only when its own model allows it and the card allows actions
        // at all; a missing model gives false.
        voteNegativeButton.isEnabled = voteButtons?.negativeButton?.isEnabled == true && base.shouldActionButtonsBeEnabled
        votePositiveButton.isEnabled = voteButtons?.positiveButton?.isEnabled == true && base.shouldActionButtonsBeEnabled
        imageLoader.bindImage(updateStatusIcon, base.updateStatus)
        merchantText.bindText(base.merchantName)
        priceText.bindText(base.priceRowDisplayModel?.priceFieldDisplayModel?.priceFieldText)
        nextBestPriceText.bindText(base.priceRowDisplayModel?.dealDiscountFieldsDisplayModel?.nextBestPriceFieldText)
        priceDiscountText.bindText(base.priceRowDisplayModel?.dealDiscountFieldsDisplayModel?.discountFieldText)
        shippingCostsText.bindText(base.priceRowDisplayModel?.shippingCostsFieldDisplayModel?.shippingCostsFieldText)
        getDealButton.bindText(base.getDealButtonDisplayModel.label)
    }

    override fun onViewHolderCreated(viewHolder: DealViewHolder) = with(viewHolder) {
        // A function, not a value: the tag is read on each click, because the holder is rebound to
        // other items after these listeners are set.
        val data = { itemView.getTag(R.id.view_tag_thread_data_holder) as DetailedItemData }
        itemView.setThreadClickListener(onThreadClicked)
        bookmark.bookmarkButton.setOnClickListener { onBookmarkClicked(data()) }
        getDealButton.setOnClickListener { onGetDealClicked(data()) }
        voteNegativeButton.setOnClickListener { onVoteDownClicked(data()) }
        votePositiveButton.setOnClickListener { onVoteUpClicked(data()) }
    }
}
