package app.check.result

import app.deeplink.ThreadType
import app.feed.model.TitleStyle
import app.list.model.UserLight
import app.thread.Post

/**
 * A thread as the server sent it, kept by the thread stores. Dates are epoch milliseconds, 0 when
 * the thread has none; prices are already formatted for display.
 */
data class CriteriaThread(
    val id: Long,
    val type: ThreadType,
    val title: String,
    val merchant: Merchant?,
    val user: UserLight,
    val status: String,
    val isExpired: Boolean,
    val dealUri: String?,
    val linkUri: String?,
    val visitUri: String?,
    val shareableLink: String?,
    val commentCount: Int,
    val newCommentCount: Int,
    val groupCount: Int,
    val submittedDate: Long,
    val updatedDate: Long,
    val lastVisitedDate: Long,
    val expiryDate: Long,
    val featuredDate: Long,
    val feedItemDate: Long,
    val hotDate: Long,
    val lastCommentedDate: Long,
    val savedDate: Long,
    val startDate: Long,
    val canVote: Boolean,
    val previousVote: String?,
    val code: String?,
    val discount: String?,
    val isEditable: Boolean,
    val hasSuggestedKeywords: Boolean?,
    val hasSuggestionCards: Boolean?,
    val iconDetailUrl: String?,
    val iconListUrl: String?,
    val isHot: Boolean?,
    val isNsfw: Boolean,
    val isSuperHot: Boolean?,
    val isTrending: Boolean?,
    val price: String?,
    val mustDisplayPriceAsFree: Boolean?,
    val nextBestPrice: String?,
    val percentageOff: String?,
    val priceOff: String?,
    val priceDiscount: String?,
    val shippingCosts: String?,
    val areShippingCostsFree: Boolean?,
    val isFreeShippingVoucher: Boolean?,
    val isLocal: Boolean?,
    val origin: String?,
    val isClearance: Boolean?,
    val saved: Boolean,
    val mustDisplayUpdatePending: Boolean,
    val mustShowBumpedStatus: Boolean,
    val temperatureLevel: String?,
    val temperatureRating: Double?,
    val trackingPixelUrl: String?,
    val groupDisplaySummary: String?,
    val mainGroup: CriteriaThreadSource?,
    val groupIds: List<Long>,
    val titlePrefixTag: String?
) {
    data class Merchant(val id: Long, val name: String, val pepperUrl: String? = null)
}

/** A thread in a list, with the value the list is sorted and paged by and the date it shows. */
data class CriteriaThreadEntry(
    val thread: CriteriaThread,
    val sortValue: String,
    val displayDate: Long,
    val listUtm: String?
)

/** A thread pinned in a list at a 0-based position, under its own title when it has one. */
data class CriteriaThreadDetail(
    val thread: CriteriaThread,
    val position: Int,
    val displayDate: Long,
    val customTitle: String?,
    val listUtm: String?
)

/**
 * The thread as the lists show it: the start and expiry dates are its validity (none when 0), the
 * user's expired-type icon comes first and the usual one is the fallback.
 */
fun CriteriaThread.toDomain() = Post(
    id,
    type,
    title,
    titlePrefixTag,
    status,
    mustDisplayUpdatePending,
    isExpired,
    startDate.takeIf { it > 0 },
    expiryDate.takeIf { it > 0 },
    commentCount,
    Post.Author(user.username, user.iconListUrl, user.userTypeExpiredIconUrl, user.userTypeIconUrl, user.titleStyle ?: TitleStyle.DEFAULT),
    trackingPixelUrl,
    temperature = temperatureRating,
    imageUrl = iconListUrl,
    merchantName = merchant?.name,
    price = price,
    groupName = mainGroup?.name,
    dealUrl = dealUri,
    visitUrl = visitUri,
    isSaved = saved,
    canVote = canVote
)
