/*
 * Turns a minimal thread item into a feedback card that shows only the shared thread content, with
 * a tap on the row as its one action. state chooses the active or expired view type and, through
 * threadCardContext, the theme the card inflates with.
 */
package app.thread.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.display.ThreadListItem.MinimalItem
import app.thread.display.ThreadListItem.MinimalItem.MinimalItemBase.MinimalItemData
import app.thread.holder.ThreadViewHolder
import com.tippingcanoe.mydealz.R

/**
 * Binds feedback cards (minimal thread items) into item_feedback_thread_card: only the shared
 * thread content; a tap opens the thread.
 */
class FeedbackThreadDelegate(
    private val state: ThreadState,
    private val onThreadClicked: (MinimalItemData) -> Unit,
    private val imageLoader: InstanceViewBinder,
    private val dateFormatter: InstanceInfoFormatter
) : AdapterDelegate<ThreadViewHolder, MinimalItem>(R.layout.item_feedback_thread_card) {

    /**
     * Any state other than ACTIVE counts as expired for the view type.
     */
    override fun getViewType(): Int =
        if (state == ThreadState.ACTIVE) R.id.adapter_delegate_view_type_feedback else R.id.adapter_delegate_view_type_feedback_expired

    override fun getViewContext(parent: ViewGroup): Context = threadCardContext(state, parent)

    override fun inflateViewHolder(rootView: View): ThreadViewHolder = ThreadViewHolder(rootView)

    override fun bindViewHolder(viewHolder: ThreadViewHolder, displayModel: MinimalItem) =
        bindFeedbackThread(viewHolder, displayModel)

    /**
     * Tags the row with the item's data holder as it binds, and the click listener set at creation
     * reads that tag.
     */
    fun bindFeedbackThread(binding: ThreadViewHolder, thread: MinimalItem) =
        binding.threadContent.bindThreadContent(binding.itemView, thread.getStrippedThreadDisplayModel(), thread.getDataHolder(), imageLoader, dateFormatter)

    /**
     * Set once per holder; the clicked item comes from the row's tag, not from an item captured
     * here.
     */
    override fun onViewHolderCreated(viewHolder: ThreadViewHolder) = viewHolder.itemView.setThreadClickListener(onThreadClicked)
}
