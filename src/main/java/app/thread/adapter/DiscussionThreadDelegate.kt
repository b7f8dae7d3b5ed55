/*
 * Turns a summary thread item into a discussion card with the shared thread content, the image,
 * the group name and the bookmark. state picks the active or expired view type and the inflation
 * theme. The listeners, set once per holder, read the bound item from the row's tag.
 */
package app.thread.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.display.ThreadListItem.SummaryItem
import app.thread.display.ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData
import app.thread.holder.DiscussionViewHolder
import app.ui.display.bindText
import com.tippingcanoe.mydealz.R

/**
 * Binds discussion cards (summary thread items) into item_discussion_thread_card.
 */
class DiscussionThreadDelegate(
    private val state: ThreadState,
    private val onThreadClicked: (SummaryItemData) -> Unit,
    private val onBookmarkClicked: (SummaryItemData) -> Unit,
    private val imageLoader: InstanceViewBinder,
    private val dateFormatter: InstanceInfoFormatter
) : AdapterDelegate<DiscussionViewHolder, SummaryItem>(R.layout.item_discussion_thread_card) {

    /**
     * Any state other than ACTIVE gets the expired discussion view type.
     */
    override fun getViewType(): Int =
        if (state == ThreadState.ACTIVE) R.id.adapter_delegate_view_type_discussion else R.id.adapter_delegate_view_type_discussion_expired

    override fun getViewContext(parent: ViewGroup): Context = threadCardContext(state, parent)

    override fun inflateViewHolder(rootView: View): DiscussionViewHolder = DiscussionViewHolder(rootView)

    override fun bindViewHolder(viewHolder: DiscussionViewHolder, displayModel: SummaryItem) =
        bindDiscussionThread(viewHolder, displayModel)

    fun bindDiscussionThread(binding: DiscussionViewHolder, thread: SummaryItem) = with(binding) {
        // Binds the shared content first, which also tags the row with the data holder that the
        // bookmark listener reads.
        threadContent.bindThreadContent(itemView, thread.getStrippedThreadDisplayModel(), thread.getDataHolder(), imageLoader, dateFormatter)
        imageLoader.bindImage(image.image, thread.baseDisplayModel.image)
        groupText.bindText(thread.baseDisplayModel.groupName)
        bookmark.bookmarkButton.bindBookmark(thread.baseDisplayModel.bookmarkButtonDisplayModel)
    }

    override fun onViewHolderCreated(viewHolder: DiscussionViewHolder) = with(viewHolder) {
        itemView.setThreadClickListener(onThreadClicked)
        // The tag is read at click time, so a recycled holder reports the summary item it was
        // bound to last.
        bookmark.bookmarkButton.setOnClickListener { onBookmarkClicked(itemView.getTag(R.id.view_tag_thread_data_holder) as SummaryItemData) }
    }
}
