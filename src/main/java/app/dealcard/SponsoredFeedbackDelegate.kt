/*
 * Binds sponsored comment placeholders into feedback thread cards for a RecyclerView adapter built
 * from delegates. Each bind reports the placeholder's destination through onBindSponsoredItem,
 * tags the view with that destination and the thread's threadUtm, and passes the card to the
 * active or expired FeedbackThreadDelegate according to the MinimalItem subtype. Listeners
 * attached once per holder read the tags at click time and forward matching values to the
 * callbacks. Unlike the discussion card there is no bookmark button. Private active and expired
 * subclasses differ in view type and theme, and FeedbackDelegateFactory selects one from a
 * ThreadState.
 */
package app.dealcard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.dealcard.CommentPlaceholder
import app.dealcard.CommentPlaceholder.CommentDataHolder
import app.dealcard.PlaceholderData
import app.presentation.adapter.delegate.AdapterDelegate
import app.thread.adapter.FeedbackThreadDelegate
import app.thread.adapter.ThreadState
import app.thread.display.MinimalItem
import app.thread.display.MinimalItem.ActiveMinimalItem
import app.thread.display.ThreadData
import app.thread.holder.ThreadViewHolder
import com.tippingcanoe.mydealz.R

internal sealed class SponsoredFeedbackDelegate(
    private val feedbackAdapterDelegate: FeedbackThreadDelegate,
    private val expiredFeedbackAdapterDelegate: FeedbackThreadDelegate,
    private val onBindSponsoredItem: (CommentDataHolder) -> Unit,
    private val onSponsoredThreadClicked: (PlaceholderData) -> Unit,
    private val onThreadClicked: (ThreadData) -> Unit,
    private val onCommentCountClicked: (ThreadData) -> Unit,
    private val onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
) : AdapterDelegate<SponsoredFeedbackDelegate.FeedbackViewHolder, CommentPlaceholder>(R.layout.item_feedback_thread_card) {

    override fun inflateViewHolder(view: View) = FeedbackViewHolder(view)

    /**
     * This runs for every bind, including the rebind of a recycled holder, so the two tags are
     * replaced for each handled subtype and the listeners see the item now shown.
     * onBindSponsoredItem is called once per bind, before the tags are set.
     */
    override fun bindViewHolder(viewHolder: FeedbackViewHolder, displayModel: CommentPlaceholder) {
        onBindSponsoredItem.invoke(displayModel.informationButtonDestination)

        // The tags carry the bound data to the click listeners set up in onViewHolderCreated.
        when (displayModel.thread) {
            is ActiveMinimalItem -> {
                // Both branches store the same tags, and only the binder differs. The binder is
                // chosen by the item's subtype, not by this subclass, so an expired MinimalItem
                // bound by ActiveFeedbackDelegate still goes through
                // expiredFeedbackAdapterDelegate under the active theme.
                viewHolder.itemView.setTag(
                    R.id.view_tag_sponsored_data_holder,
                    displayModel.informationButtonDestination
                )
                viewHolder.itemView.setTag(
                    R.id.view_tag_thread_data_holder,
                    displayModel.thread.threadUtm
                )
                feedbackAdapterDelegate.bindFeedbackThread(viewHolder.card, displayModel.thread)
            }
            is MinimalItem.ExpiredMinimalItem -> {
                viewHolder.itemView.setTag(
                    R.id.view_tag_sponsored_data_holder,
                    displayModel.informationButtonDestination
                )
                viewHolder.itemView.setTag(
                    R.id.view_tag_thread_data_holder,
                    displayModel.thread.threadUtm
                )
                // The thread is smart-cast to MinimalItem.ExpiredMinimalItem for the expired
                // binder.
                expiredFeedbackAdapterDelegate.bindFeedbackThread(viewHolder.card, displayModel.thread)
            }
        }
    }

    /**
     * This is set up once per holder, and every listener fetches its data from the tags with a
     * safe cast, so an absent or differently typed tag makes that callback do nothing.
     */
    override fun onViewHolderCreated(viewHolder: FeedbackViewHolder) =
        with(viewHolder.card) {
            // A card tap may fire two callbacks, the sponsored one first and then onThreadClicked,
            // each only if its tag holds the expected type.
            itemView.setOnClickListener {
                (itemView.getTag(R.id.view_tag_sponsored_data_holder) as? PlaceholderData)?.let(onSponsoredThreadClicked)
                (itemView.getTag(R.id.view_tag_thread_data_holder) as? ThreadData)?.let(onThreadClicked)
            }
            threadContent.commentCountView.setOnClickListener {
                (itemView.getTag(R.id.view_tag_thread_data_holder) as? ThreadData)?.let(onCommentCountClicked)
            }
            // This button reads only the sponsored tag and never triggers onThreadClicked.
            threadContent.header.informationButton.setOnClickListener {
                (itemView.getTag(R.id.view_tag_sponsored_data_holder) as? PlaceholderData)
                    ?.let(onSponsoredThreadInformationButtonClicked)
            }
        }

    /**
     * The holder wraps its own view in a ThreadViewHolder, which gives the binders and listeners
     * access to the card's child views.
     */
    class FeedbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card = ThreadViewHolder(view)
    }

    private class ActiveFeedbackDelegate(
        feedbackAdapterDelegate: FeedbackThreadDelegate,
        expiredFeedbackAdapterDelegate: FeedbackThreadDelegate,
        onBindSponsoredItem: (CommentDataHolder) -> Unit,
        onSponsoredThreadClicked: (PlaceholderData) -> Unit,
        onThreadClicked: (ThreadData) -> Unit,
        onCommentCountClicked: (ThreadData) -> Unit,
        onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
    ) : SponsoredFeedbackDelegate(
        feedbackAdapterDelegate,
        expiredFeedbackAdapterDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        /**
         * This id separates active sponsored feedback cards from the expired variant.
         */
        override val viewType: Int
            get() = R.id.adapter_delegate_view_type_sponsored_feedback
    }

    private class ExpiredFeedbackDelegate(
        feedbackAdapterDelegate: FeedbackThreadDelegate,
        expiredFeedbackAdapterDelegate: FeedbackThreadDelegate,
        onBindSponsoredItem: (CommentDataHolder) -> Unit,
        onSponsoredThreadClicked: (PlaceholderData) -> Unit,
        onThreadClicked: (ThreadData) -> Unit,
        onCommentCountClicked: (ThreadData) -> Unit,
        onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
    ) : SponsoredFeedbackDelegate(
        feedbackAdapterDelegate,
        expiredFeedbackAdapterDelegate,
        onBindSponsoredItem,
        onSponsoredThreadClicked,
        onThreadClicked,
        onCommentCountClicked,
        onSponsoredThreadInformationButtonClicked
    ) {

        override val viewType: Int
            get() = R.id.adapter_delegate_view_type_sponsored_feedback_expired

        /**
         * The expired variant builds its views from a context wrapped in
         * ThemeOverlay_Pepper_Expired, while the active variant uses the base context.
         */
        override fun getContext(parent: ViewGroup): Context =
            ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
    }

    class FeedbackDelegateFactory {

        /**
         * A ThreadState picks the subclass, and every other argument is forwarded as given. The
         * expression when has no else, so each ThreadState value needs a branch or the code will
         * not compile.
         */
        fun createDelegate(
            state: ThreadState,
            feedbackAdapterDelegate: FeedbackThreadDelegate,
            expiredFeedbackAdapterDelegate: FeedbackThreadDelegate,
            onBindSponsoredItem: (CommentDataHolder) -> Unit,
            onSponsoredThreadClicked: (PlaceholderData) -> Unit,
            onThreadClicked: (ThreadData) -> Unit,
            onCommentCountClicked: (ThreadData) -> Unit,
            onSponsoredThreadInformationButtonClicked: (PlaceholderData) -> Unit
        ): SponsoredFeedbackDelegate = when (state) {
            ThreadState.ACTIVE ->
                ActiveFeedbackDelegate(
                    feedbackAdapterDelegate,
                    expiredFeedbackAdapterDelegate,
                    onBindSponsoredItem,
                    onSponsoredThreadClicked,
                    onThreadClicked,
                    onCommentCountClicked,
                    onSponsoredThreadInformationButtonClicked
                )
            ThreadState.EXPIRED ->
                ExpiredFeedbackDelegate(
                    feedbackAdapterDelegate,
                    expiredFeedbackAdapterDelegate,
                    onBindSponsoredItem,
                    onSponsoredThreadClicked,
                    onThreadClicked,
                    onCommentCountClicked,
                    onSponsoredThreadInformationButtonClicked
                )
        }
    }
}
