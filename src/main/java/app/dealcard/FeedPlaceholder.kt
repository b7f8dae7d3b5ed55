/*
 * Models the placeholder rows a feed list can hold, each keyed by a Long that is passed both as
 * the ListItem id and as placeholderId. There are four kinds: a header placeholder, plus thread,
 * reply and comment placeholders. The last three are each split into Active and Expired cases,
 * which fix the thread field to the matching active or expired item variant. Every kind carries a
 * data holder implementing PlaceholderData, so code can read sponsoredItemId, the destination and
 * threadId without knowing the kind.
 */
package app.dealcard

import app.onboarding.model.ListItem
import app.thread.display.ThreadHeaderDisplayModel
import app.thread.display.ThreadListItem
import com.pelnono.presentation.model.Destination

sealed class FeedPlaceholder(val placeholderId: Long) : ListItem {

    /**
     * The content check relies on equals. The subclasses are data classes, so any differing
     * constructor property, including a nested holder field, reports changed content even when the
     * ids match.
     */
    override fun isSameContent(other: Any?): Boolean {
        return this == other
    }

    /**
     * Shared view over the four DataHolder classes, which are distinct types even though three of
     * them have identical fields.
     */
    interface PlaceholderData {
        val sponsoredItemId: String
        val informationButtonDestination: Destination
        val threadId: Long
    }

    /*
        Header placeholder
     */
    data class Placeholder(
        override val id: Long,
        val header: ThreadHeaderDisplayModel,
        val dataHolder: DataHolder
    ) : FeedPlaceholder(id) {
        /**
         * Only the header holder adds adUnitId and nativeAdFormatId beyond the shared fields.
         */
        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long,
            val adUnitId: String,
            val nativeAdFormatId: String
        ) : PlaceholderData
    }

    /*
        Thread placeholder
     */
    sealed class ThreadPlaceholder(
        override val id: Long,
        open val dataHolder: DataHolder
    ) : FeedPlaceholder(id) {
        /**
         * Active and Expired narrow this to the active or expired detailed item, so a when over
         * the subclasses yields the precise item type.
         */
        abstract val thread: ThreadListItem.DetailedItem

        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long
        ) : PlaceholderData

        /**
         * Overrides dataHolder and also forwards it to the parent constructor, so the parent's
         * property and this one hold the same value.
         */
        data class Active(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ThreadListItem.DetailedItem.ActiveDetailedItem
        ) : ThreadPlaceholder(id, dataHolder)

        data class Expired(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ThreadListItem.DetailedItem.ExpiredDetailedItem
        ) : ThreadPlaceholder(id, dataHolder)
    }

    /*
        Reply placeholder
     */
    sealed class ReplyPlaceholder(
        override val id: Long,
        open val dataHolder: DataHolder
    ) : FeedPlaceholder(id) {
        /**
         * Same active/expired split as ThreadPlaceholder, but over summary items.
         */
        abstract val thread: ThreadListItem.SummaryItem

        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long
        ) : PlaceholderData

        data class Active(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ThreadListItem.SummaryItem.ActiveSummaryItem
        ) : ReplyPlaceholder(id, dataHolder)

        data class Expired(
                override val id: Long,
                override val dataHolder: DataHolder,
                override val thread: ThreadListItem.SummaryItem.ExpiredSummaryItem
        ) : ReplyPlaceholder(id, dataHolder)
    }

    /*
        Comment placeholder
     */
    sealed class CommentPlaceholder(
        override val id: Long,
        open val dataHolder: DataHolder
    ) : FeedPlaceholder(id) {
        /**
         * Comment placeholders use the minimal item variants, split the same way into Active and
         * Expired.
         */
        abstract val thread: ThreadListItem.MinimalItem

        data class DataHolder(
            override val sponsoredItemId: String,
            override val informationButtonDestination: Destination,
            override val threadId: Long
        ) : PlaceholderData

        data class Active(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ThreadListItem.MinimalItem.ActiveMinimalItem
        ) : CommentPlaceholder(id, dataHolder)

        data class Expired(
            override val id: Long,
            override val dataHolder: DataHolder,
            override val thread: ThreadListItem.MinimalItem.ExpiredMinimalItem
        ) : CommentPlaceholder(id, dataHolder)
    }
}
