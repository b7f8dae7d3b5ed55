/*
 * Binds sponsored reply placeholders into discussion thread cards for a RecyclerView adapter built
 * from delegates. Each bind reports the placeholder's destination through onBindSponsoredItem and
 * stores that destination and the thread's threadUtm as view tags. It then hands the card to the
 * active or expired DiscussionThreadDelegate, chosen by the thread's subtype. Click listeners are
 * attached once per holder; at click time they read the tags back and pass any value of the
 * expected type to the matching callback. Two private subclasses differ only in view type and, for
 * expired threads, a themed context, and DiscussionDelegateFactory picks between them from a
 * ThreadState.
 */
package app.dealcard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.dealcard.PlaceholderData
import app.dealcard.ReplyPlaceholder
import app.dealcard.ReplyPlaceholder.ReplyDataHolder
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.adapter.DiscussionThreadDelegate
import app.thread.adapter.ThreadState
import app.thread.display.SummaryItem
import app.thread.display.SummaryItem.ActiveSummaryItem
import app.thread.display.SummaryItem.ExpiredSummaryItem
import app.thread.display.ThreadData
import app.thread.holder.DiscussionThreadViewHolder
import com.tippingcanoe.mydealz.R

internal sealed class SponsoredDiscussionDelegate(
    private val discussionAdapterDelegate: DiscussionThreadDelegate,
    private val expiredDiscussionAdapterDelegate: DiscussionThreadDelegate,
    private val onBindSponsoredItem: (ReplyDataHolder) -> Unit,
    private val onSponsoredThreadClicked: (PlaceholderData) -> Unit,
    private val onThreadClicked: (ThreadData) -> Unit,
    private val onCommentCountClicked: (ThreadData) -> Unit,
    private val onBookmarkButtonClicked: (SummaryItem.Bookmark.Target) -> Unit,
    private val onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
) : AdapterDelegate<SponsoredDiscussionDelegate.DiscussionViewHolder, ReplyPlaceholder>(R.layout.item_discussion_thread_card) {

    /**
     * The card layout passed to the base constructor is what this view is expected to contain,
     * since DiscussionViewHolder looks up the card's child views from it.
     */
    override fun inflateViewHolder(view: View) = DiscussionViewHolder(view)

    /**
     * This runs on every bind, including the rebind of a recycled holder, so both tags are
     * rewritten each time for the two handled subtypes and the listeners act on the item now
     * shown. onBindSponsoredItem fires once per bind, before any tag or view work.
     */
    override fun bindViewHolder(viewHolder: DiscussionViewHolder, displayModel: ReplyPlaceholder) {
        onBindSponsoredItem.invoke(displayModel.informationButtonDestination)

        // The tags carry the bound data to the click listeners set up in onViewHolderCreated.
        when (displayModel.thread) {
            is ActiveSummaryItem -> {
                // Both branches write the same two tags, and only the binder differs. The binder
                // follows the thread's runtime subtype, not this subclass, so an
                // ActiveDiscussionDelegate given an ExpiredSummaryItem still binds through
                // expiredDiscussionAdapterDelegate while keeping its own context.
                viewHolder.itemView.setTag(
                    R.id.view_tag_sponsored_data_holder,
                    displayModel.informationButtonDestination
                )
                viewHolder.itemView.setTag(
                    R.id.view_tag_thread_data_holder,
                    displayModel.thread.threadUtm
                )
                // The smart cast to ActiveSummaryItem lets the active binder receive the typed
                // item.
                discussionAdapterDelegate.bindDiscussionThread(viewHolder.card, displayModel.thread)
            }
            is ExpiredSummaryItem -> {
                viewHolder.itemView.setTag(
                    R.id.view_tag_sponsored_data_holder,
                    displayModel.informationButtonDestination
                )
                viewHolder.itemView.setTag(
                    R.id.view_tag_thread_data_holder,
                    displayModel.thread.threadUtm
                )
                // Here the thread is smart-cast to ExpiredSummaryItem for the expired binder.
                expiredDiscussionAdapterDelegate.bindDiscussionThread(viewHolder.card, displayModel.thread)
            }
        }
    }

    /**
     * This is called once per created holder, so each listener is attached once and holds no item
     * data of its own. A listener looks its data up through the tags at click time with a safe
     * cast, so a missing tag or a tag of another type makes that callback skip without error.
     */
    override fun onViewHolderCreated(viewHolder: DiscussionViewHolder) =
        with(viewHolder.card) {
            // One tap on the card can fire two callbacks in order: the sponsored one first, then
            // onThreadClicked, each only when its tag has the expected type.
            itemView.setOnClickListener {
                (itemView.getTag(R.id.view_tag_sponsored_data_holder) as? PlaceholderData)?.let(onSponsoredThreadClicked)
                (itemView.getTag(R.id.view_tag_thread_data_holder) as? ThreadData)?.let(onThreadClicked)
            }
            threadContent.commentCountView.setOnClickListener {
                (itemView.getTag(R.id.view_tag_thread_data_holder) as? ThreadData)?.let(onCommentCountClicked)
            }
            // The thread tag is read here as a bookmark target rather than ThreadData, so this
            // button acts only when the stored threadUtm value is a SummaryItem.Bookmark.Target.
            bookmark.button.setOnClickListener {
                (itemView.getTag(R.id.view_tag_thread_data_holder) as? SummaryItem.Bookmark.Target)
                    ?.let(onBookmarkButtonClicked)
            }
            // The information button reads only the sponsored tag, so unlike a card tap it never
            // reaches onThreadClicked.
            threadContent.header.informationButton.setOnClickListener {
                (itemView.getTag(R.id.view_tag_sponsored_data_holder) as? PlaceholderData)
                    ?.let(onSponsoredThreadInformationButtonClicked)
            }
        }

    /**
     * The holder's own view is wrapped in a DiscussionThreadViewHolder, and the binders and
     * listeners reach the card's child views through card.
     */
    class DiscussionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card = DiscussionThreadViewHolder(view)
    }

    private class ActiveDiscussionDelegate(
        discussionAdapterDelegate: DiscussionThreadDelegate,
        expiredDiscussionAdapterDelegate: DiscussionThreadDelegate,
        onBindSponsoredItem: (ReplyDataHolder) -> Unit,
        onSponsoredThreadClicked: (PlaceholderData) -> Unit,
        onThreadClicked: (ThreadData) -> Unit,
        onCommentCountClicked: (ThreadData) -> Unit,
        onBookmarkButtonClicked: (SummaryItem.Bookmark.Target) -> Unit,
        onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
    ) : SponsoredDiscussionDelegate(
        discussionAdapterDelegate,
        expiredDiscussionAdapterDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onBookmarkButtonClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        /**
         * The active and expired variants get distinct view type ids, so the two can be told apart
         * as separate view types.
         */
        override val viewType: Int
            get() = R.id.adapter_delegate_view_type_sponsored_discussion
    }

    private class ExpiredDiscussionDelegate(
        discussionAdapterDelegate: DiscussionThreadDelegate,
        expiredDiscussionAdapterDelegate: DiscussionThreadDelegate,
        onBindSponsoredItem: (ReplyDataHolder) -> Unit,
        onSponsoredThreadClicked: (PlaceholderData) -> Unit,
        onThreadClicked: (ThreadData) -> Unit,
        onCommentCountClicked: (ThreadData) -> Unit,
        onBookmarkButtonClicked: (SummaryItem.Bookmark.Target) -> Unit,
        onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
    ) : SponsoredDiscussionDelegate(
        discussionAdapterDelegate,
        expiredDiscussionAdapterDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onBookmarkButtonClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        override val viewType: Int
            get() = R.id.adapter_delegate_view_type_sponsored_discussion_expired

        /**
         * The parent context is wrapped in ThemeOverlay_Pepper_Expired, so views made from the
         * returned context take the expired styling. The active variant keeps the base getContext.
         */
        override fun getContext(parent: ViewGroup): Context =
            ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
    }

    class DiscussionDelegateFactory {

        /**
         * A ThreadState is mapped to the matching subclass, and every other argument passes
         * through unchanged. The when is an expression with no else, so it must cover each
         * ThreadState value, and a new value will not compile until a branch is added here.
         */
        fun createDelegate(
            state: ThreadState,
            discussionAdapterDelegate: DiscussionThreadDelegate,
            expiredDiscussionAdapterDelegate: DiscussionThreadDelegate,
            onBindSponsoredItem: (ReplyDataHolder) -> Unit,
            onSponsoredThreadClicked: (PlaceholderData) -> Unit,
            onThreadClicked: (ThreadData) -> Unit,
            onCommentCountClicked: (ThreadData) -> Unit,
            onBookmarkButtonClicked: (SummaryItem.Bookmark.Target) -> Unit,
            onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
        ): SponsoredDiscussionDelegate = when (state) {
            ThreadState.ACTIVE ->
                ActiveDiscussionDelegate(
                    discussionAdapterDelegate,
                    expiredDiscussionAdapterDelegate,
                    onBindSponsoredItem,
                    onSponsoredThreadClicked,
                    onThreadClicked,
                    onCommentCountClicked,
                    onBookmarkButtonClicked,
                    onSponsoredThreadInformationButtonClicked
                )
            ThreadState.EXPIRED ->
                ExpiredDiscussionDelegate(
                    discussionAdapterDelegate,
                    expiredDiscussionAdapterDelegate,
                    onBindSponsoredItem,
                    onSponsoredThreadClicked,
                    onThreadClicked,
                    onCommentCountClicked,
                    onBookmarkButtonClicked,
                    onSponsoredThreadInformationButtonClicked
                )
        }
    }
}
