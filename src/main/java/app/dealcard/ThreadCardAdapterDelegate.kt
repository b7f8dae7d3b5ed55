/*
 * Renders sponsored deal cards in a RecyclerView list by handing each card to one of two
 * DealThreadDelegate binders, chosen by whether the placeholder's thread is active or expired.
 * bindViewHolder stores the placeholder's information destination and the thread's threadUtm as
 * view tags on the item view. The click listeners, installed once per holder in
 * onViewHolderCreated, read those tags back at click time, so a recycled view reports the item it
 * currently shows. A factory picks one of two concrete subclasses by ThreadState; they differ in
 * view type, and the expired one also wraps the context in a theme overlay.
 */
package app.dealcard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.dealcard.PlaceholderData
import app.dealcard.ThreadPlaceholder
import app.dealcard.ThreadPlaceholder.ThreadDataHolder
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.adapter.DealThreadDelegate
import app.thread.adapter.ThreadState
import app.thread.display.ThreadData
import app.thread.display.ThreadListItem.ActiveDetailedItem
import app.thread.display.ThreadListItem.DetailedItem.DetailedItemData
import app.thread.display.ThreadListItem.ExpiredDetailedItem
import app.thread.holder.DealViewHolder
import com.tippingcanoe.mydealz.R

/**
 * Abstract base holding the binders and callbacks; subclasses supply only viewType and,
 * optionally, getContext, while all share the item_deal_thread_card layout.
 */
abstract class ThreadCardAdapterDelegate(
    private val dealDelegate: DealThreadDelegate,
    private val expiredDealDelegate: DealThreadDelegate,
    private val onBindSponsoredItem: (dataHolder: ThreadDataHolder) -> Unit,
    private val onSponsoredThreadClicked: (placeholderData: PlaceholderData) -> Unit,
    private val onThreadClicked: (threadData: ThreadData) -> Unit,
    private val onCommentCountClicked: (threadData: ThreadData) -> Unit,
    private val onBookmarkButtonClicked: (item: DetailedItemData) -> Unit,
    private val onGetDealButtonClicked: (item: DetailedItemData) -> Unit,
    private val onNegativeVoteButtonClicked: (item: DetailedItemData) -> Unit,
    private val onPositiveVoteButtonClicked: (item: DetailedItemData) -> Unit,
    private val onSponsoredThreadInformationButtonClicked: (placeholderData: PlaceholderData) -> Unit
) : AdapterDelegate<ThreadCardAdapterDelegate.ThreadCardViewHolder, ThreadPlaceholder>(R.layout.item_deal_thread_card) {

    /**
     * The DealViewHolder binding is built inside ThreadCardViewHolder, so inflation only wraps the
     * view.
     */
    override fun inflateViewHolder(view: View): ThreadCardViewHolder =
        ThreadCardViewHolder(view)

    /**
     * onBindSponsoredItem runs for every item before the type check; if the thread is neither
     * subtype, no branch runs and nothing is tagged or bound for it.
     */
    override fun bindViewHolder(viewHolder: ThreadCardViewHolder, displayModel: ThreadPlaceholder): Unit = with(viewHolder) {
        onBindSponsoredItem(displayModel.informationButtonDestination)
        when (val thread = displayModel.thread) {
            is ActiveDetailedItem -> {
                // Both tags must be set here because the click listeners cast them, the sponsored
                // tag to PlaceholderData and the thread tag to ThreadData or DetailedItemData.
                itemView.setTag(R.id.view_tag_sponsored_data_holder, displayModel.informationButtonDestination)
                itemView.setTag(R.id.view_tag_thread_data_holder, thread.threadUtm)
                // The this@ qualifier reaches the outer class's private binder from inside
                // with(viewHolder).
                this@ThreadCardAdapterDelegate.dealDelegate.bindDealThread(binding, thread)
            }
            is ExpiredDetailedItem -> {
                itemView.setTag(R.id.view_tag_sponsored_data_holder, displayModel.informationButtonDestination)
                itemView.setTag(R.id.view_tag_thread_data_holder, thread.threadUtm)
                // The same two tags as the active branch are stored, so the shared click handlers
                // behave identically for expired cards.
                this@ThreadCardAdapterDelegate.expiredDealDelegate.bindDealThread(binding, thread)
            }
        }
    }

    // The click handlers read the data that bindViewHolder stored as view tags.
    override fun onViewHolderCreated(viewHolder: ThreadCardViewHolder) {
        // Listeners are attached once per holder rather than per bind, so they capture no item and
        // depend on the tags being current.
        with(viewHolder.binding) {
            itemView.setOnClickListener {
                // A click on the whole card reports the placeholder data, not the thread.
                onSponsoredThreadClicked(itemView.getTag(R.id.view_tag_sponsored_data_holder) as PlaceholderData)
            }
            threadContent.commentCount.setOnClickListener {
                // The thread tag is cast to ThreadData here but to DetailedItemData for the
                // buttons below; the stored threadUtm must satisfy each cast, or the click throws
                // ClassCastException.
                onCommentCountClicked(itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadData)
            }
            dealButton.setOnClickListener {
                onGetDealButtonClicked(itemView.getTag(R.id.view_tag_thread_data_holder) as DetailedItemData)
            }
            voteNegativeButton.setOnClickListener {
                onNegativeVoteButtonClicked(itemView.getTag(R.id.view_tag_thread_data_holder) as DetailedItemData)
            }
            votePositiveButton.setOnClickListener {
                onPositiveVoteButtonClicked(itemView.getTag(R.id.view_tag_thread_data_holder) as DetailedItemData)
            }
            bookmark.button.setOnClickListener {
                onBookmarkButtonClicked(itemView.getTag(R.id.view_tag_thread_data_holder) as DetailedItemData)
            }
            // The header's information button reads the sponsored tag, like the card click.
            threadContent.header.informationButton.setOnClickListener {
                onSponsoredThreadInformationButtonClicked(itemView.getTag(R.id.view_tag_sponsored_data_holder) as PlaceholderData)
            }
        }
    }

    /**
     * Active variant: all arguments pass straight to the base; only the view type differs.
     */
    class SponsoredDealDelegate (dealAdapterDelegate: DealThreadDelegate, expiredDealAdapterDelegate: DealThreadDelegate, onBindSponsoredItem: (dataHolder: ThreadDataHolder) -> Unit, onSponsoredThreadClicked: (placeholderData: PlaceholderData) -> Unit, onThreadClicked: (threadData: ThreadData) -> Unit, onCommentCountClicked: (threadData: ThreadData) -> Unit, onBookmarkButtonClicked: (item: DetailedItemData) -> Unit, onGetDealButtonClicked: (item: DetailedItemData) -> Unit, onNegativeVoteButtonClicked: (item: DetailedItemData) -> Unit, onPositiveVoteButtonClicked: (item: DetailedItemData) -> Unit, onSponsoredThreadInformationButtonClicked: (placeholderData: PlaceholderData) -> Unit) : ThreadCardAdapterDelegate(dealAdapterDelegate, expiredDealAdapterDelegate, onBindSponsoredItem, onSponsoredThreadClicked, onThreadClicked, onCommentCountClicked, onBookmarkButtonClicked, onGetDealButtonClicked, onNegativeVoteButtonClicked, onPositiveVoteButtonClicked, onSponsoredThreadInformationButtonClicked) {
        override val viewType = R.id.adapter_delegate_view_type_sponsored_deal
    }

    class ExpiredSponsoredDealDelegate (dealAdapterDelegate: DealThreadDelegate, expiredDealAdapterDelegate: DealThreadDelegate, onBindSponsoredItem: (dataHolder: ThreadDataHolder) -> Unit, onSponsoredThreadClicked: (placeholderData: PlaceholderData) -> Unit, onThreadClicked: (threadData: ThreadData) -> Unit, onCommentCountClicked: (threadData: ThreadData) -> Unit, onBookmarkButtonClicked: (item: DetailedItemData) -> Unit, onGetDealButtonClicked: (item: DetailedItemData) -> Unit, onNegativeVoteButtonClicked: (item: DetailedItemData) -> Unit, onPositiveVoteButtonClicked: (item: DetailedItemData) -> Unit, onSponsoredThreadInformationButtonClicked: (placeholderData: PlaceholderData) -> Unit) : ThreadCardAdapterDelegate(dealAdapterDelegate, expiredDealAdapterDelegate, onBindSponsoredItem, onSponsoredThreadClicked, onThreadClicked, onCommentCountClicked, onBookmarkButtonClicked, onGetDealButtonClicked, onNegativeVoteButtonClicked, onPositiveVoteButtonClicked, onSponsoredThreadInformationButtonClicked) {
        /**
         * A separate view type keeps expired cards from being recycled into holders created for
         * active ones.
         */
        override val viewType = R.id.adapter_delegate_view_type_sponsored_deal_expired

        /**
         * Wraps the parent's context in the expired theme overlay, so views built with this
         * context pick up the expired styling.
         */
        override fun getContext(parent: ViewGroup): Context =
            ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
    }

    /**
     * Because when is used as an expression over ThreadState, it must be exhaustive, so adding a
     * state fails to compile until a branch is added here.
     */
    class ThreadCardDelegateFactory {
        fun create(state: ThreadState, dealAdapterDelegate: DealThreadDelegate, expiredDealAdapterDelegate: DealThreadDelegate, onBindSponsoredItem: (dataHolder: ThreadDataHolder) -> Unit, onSponsoredThreadClicked: (placeholderData: PlaceholderData) -> Unit, onThreadClicked: (threadData: ThreadData) -> Unit, onCommentCountClicked: (threadData: ThreadData) -> Unit, onBookmarkButtonClicked: (item: DetailedItemData) -> Unit, onGetDealButtonClicked: (item: DetailedItemData) -> Unit, onNegativeVoteButtonClicked: (item: DetailedItemData) -> Unit, onPositiveVoteButtonClicked: (item: DetailedItemData) -> Unit, onSponsoredThreadInformationButtonClicked: (placeholderData: PlaceholderData) -> Unit): ThreadCardAdapterDelegate =
            when (state) {
                ThreadState.ACTIVE -> SponsoredDealDelegate(dealAdapterDelegate, expiredDealAdapterDelegate, onBindSponsoredItem, onSponsoredThreadClicked, onThreadClicked, onCommentCountClicked, onBookmarkButtonClicked, onGetDealButtonClicked, onNegativeVoteButtonClicked, onPositiveVoteButtonClicked, onSponsoredThreadInformationButtonClicked)
                ThreadState.EXPIRED -> ExpiredSponsoredDealDelegate(dealAdapterDelegate, expiredDealAdapterDelegate, onBindSponsoredItem, onSponsoredThreadClicked, onThreadClicked, onCommentCountClicked, onBookmarkButtonClicked, onGetDealButtonClicked, onNegativeVoteButtonClicked, onPositiveVoteButtonClicked, onSponsoredThreadInformationButtonClicked)
            }
    }

    /**
     * The binding is created once per holder and reused across binds.
     */
    class ThreadCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DealViewHolder(view)
    }
}
