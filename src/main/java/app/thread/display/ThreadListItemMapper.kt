/*
 * Builds a list row in a fixed order. It gets the row id from the id provider, builds the stripped
 * model all variants share, works out the moderation status and the sort value, and prepares one
 * bookmark button. The thread's type then picks the item family, and its isExpired flag picks the
 * Active or Expired variant. Each family gets a base (what the card shows) and a data object (ids,
 * sort value, time, status and flags), both built from the same post.
 */
package app.thread.display

import app.deeplink.ThreadType
import app.feed.model.ModerationAction
import app.paging.TimeSource
import app.presentation.adapter.IdProvider
import app.thread.Post
import app.thread.list.ListBannerModel
import app.ui.display.ColorAttribute
import app.ui.display.ImageUrl
import app.ui.display.ItemModel
import app.ui.display.ListItemBase
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import kotlin.math.roundToInt

/**
 * The row of a thread in a list: deals and vouchers get the detailed deal card, discussions the
 * summary card (DiscussionThreadDelegate's) and feedback threads the minimal one (FeedbackThreadDelegate's),
 * each as its Active or Expired variant.
 */
fun ListBannerModel.toDisplayModel(
    uniqueIdProvider: IdProvider,
    timeProvider: TimeSource,
    showCommentBadge: Boolean = true
): ThreadListItem {
    val post = thread
    // The row id comes from the provider for the pair of the post's id and the Post class, not
    // from the post id itself.
    val id = uniqueIdProvider.getIdForClass(identifiable = post.id, clazz = Post::class.java)
    // Built once and passed to whichever variant is chosen below; the comment badge flag reaches
    // only this model.
    val stripped = StrippedThreadDisplayModel.create(this, timeProvider, showCommentBadge)
    // Takes the first ModerationAction whose value equals the post's status; a status that none of
    // them carries falls back to ACTIVATED instead of failing.
    val status = ModerationAction.values().firstOrNull { it.value == post.status } ?: ModerationAction.ACTIVATED
    // A list entry pages by the sort value the server gave it; other rows by their time.
    val sortValue = (this as? ListBannerModel.ListBannerEntry)?.uniqueId ?: timeMillis.toString()
    // Saved wins over expired: a saved, expired thread shows the saved icon, and only an unsaved,
    // expired one gets the expired icon. isChecked follows isSaved alone.
    val bookmarkButton = ListItemBase.List(
        resId = when {
            post.isSaved -> R.drawable.ic_save_for_later_saved_24dp
            post.isExpired -> R.drawable.ic_save_for_later_not_saved_expired_24dp
            else -> R.drawable.ic_save_for_later_not_saved_24dp
        },
        isChecked = post.isSaved
    )
    // The when is an expression with no else, so every ThreadType value must appear in a branch; a
    // new type needs a branch here.
    return when (post.type) {
        ThreadType.DEAL, ThreadType.VOUCHER -> {
            // Voting needs both the server's permission and a live thread; this one value decides
            // the vote buttons and is stored in the item data.
            val canVote = post.canVote && !post.isExpired
            // The temperature box appears only when the post has a temperature, rounded to a whole
            // degree (12.6 shows as "13°") and in the low-emphasis color once expired.
            val base = ThreadListItem.DetailedItem.DetailedItemBase(
                image = ImageUrl(url = post.imageUrl, placeholder = R.drawable.placeholder_deal_136dp),
                temperatureBox = post.temperature?.let { degrees ->
                    ThreadTemperatureBoxDisplayModel(
                        temperature = ThreadTemperatureDisplayModel(
                            text = StringLiteral("${degrees.roundToInt()}°"),
                            color = ColorAttribute(if (post.isExpired) R.attr.colorLowEmphasis else R.attr.colorSecondary)
                        ),
                        voteButtonsDisplayModel = if (canVote) {
                            ThreadTemperatureBoxDisplayModel.VoteButtonsDisplayModel(
                                negativeButton = ListItemBase.List(R.drawable.ic_minus_32dp),
                                positiveButton = ListItemBase.List(R.drawable.ic_plus_32dp)
                            )
                        } else {
                            null
                        },
                        icon = null
                    )
                },
                updateStatus = null,
                merchantName = post.merchantName?.let(::StringLiteral),
                priceRowDisplayModel = post.price?.let {
                    ThreadPriceRowDisplayModel(ThreadPriceRowDisplayModel.PriceFieldDisplayModel(StringLiteral(it), null))
                },
                bookmarkButtonDisplayModel = bookmarkButton,
                getDealButtonDisplayModel = ItemModel.ListItem(
                    label = StringResource(R.string.deal_thread_get_deal),
                    isEnabled = post.dealUrl != null
                ),
                shouldActionButtonsBeEnabled = !post.isExpired
            )
            // Arguments are positional, in the order the data class takes them; a null dealUrl is
            // stored here as an empty string, while the get-deal button above is disabled by the
            // same null.
            val data = ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData(
                post.id, post.type, sortValue, timeMillis, status, post.isExpired, null, post.isSaved,
                post.trackingPixelUrl, canVote, post.visitUrl, post.dealUrl.orEmpty()
            )
            if (post.isExpired) {
                ThreadListItem.DetailedItem.ExpiredDetailedItem(id, stripped, base, data)
            } else {
                ThreadListItem.DetailedItem.ActiveDetailedItem(id, stripped, base, data)
            }
        }
        // Discussions get an image only when the post has a URL, and unlike deals no placeholder
        // drawable.
        ThreadType.DISCUSSION -> {
            val base = ThreadListItem.SummaryItem.SummaryItemBase(
                groupName = post.groupName?.let(::StringLiteral),
                image = post.imageUrl?.let { ImageUrl(url = it) },
                bookmarkButtonDisplayModel = bookmarkButton
            )
            // Unlike deal data, this carries no vote flag and no visit or deal URL.
            val data = ThreadListItem.SummaryItem.SummaryItemBase.SummaryItemData(
                post.id, post.type, sortValue, timeMillis, status, post.isExpired, null, post.isSaved, post.trackingPixelUrl
            )
            if (post.isExpired) {
                ThreadListItem.SummaryItem.ExpiredSummaryItem(id, stripped, base, data)
            } else {
                ThreadListItem.SummaryItem.ActiveSummaryItem(id, stripped, base, data)
            }
        }
        // Feedback and unknown types share the minimal row, whose base holds only Unit, so it
        // carries no image or bookmark button.
        ThreadType.FEEDBACK, ThreadType.UNKNOWN -> {
            val data = ThreadListItem.MinimalItem.MinimalItemBase.MinimalItemData(
                post.id, post.type, sortValue, timeMillis, status, post.isExpired, null, post.trackingPixelUrl
            )
            val base = ThreadListItem.MinimalItem.MinimalItemBase(Unit)
            if (post.isExpired) {
                ThreadListItem.MinimalItem.ExpiredMinimalItem(id, stripped, base, data)
            } else {
                ThreadListItem.MinimalItem.ActiveMinimalItem(id, stripped, base, data)
            }
        }
    }
}
