/*
 * Models a thread as the server's JSON describes it, checks whether a parsed list and its
 * accompanying additional data can be used, and converts threads into the app's CriteriaThread
 * types. The validators combine per-thread checks (type, user and fields required by type id) with
 * checks that the additional data fits the list. The toData functions convert second-based dates
 * to milliseconds, with 0 for missing optional dates, and format prices as text. The two
 * context-item overloads wrap the converted thread in a list entry or a pinned detail.
 */
package com.pelnono.network.apirepresentation

import app.check.result.CriteriaThread
import app.check.result.CriteriaThreadDetail
import app.check.result.CriteriaThreadEntry
import app.core.domain.thread.TemperatureLevel
import app.core.ui.common.util.format
import app.deeplink.ThreadType
import app.logging.logError
import app.logging.LogDispatcher
import com.squareup.moshi.Json
import java.util.concurrent.TimeUnit

/**
 * A thread as the server sends it (thread=list). Dates are in seconds; prices are plain amounts that
 * toData formats.
 */
data class ThreadApiRepresentation(
    @Json(name = "thread_id") val id: Long,
    val type: ThreadTypeApiRepresentation,
    val title: String,
    val merchant: MerchantApiRepresentation?,
    val user: UserLightApiRepresentation,
    val status: String,
    @Json(name = "is_expired") val isExpired: Boolean,
    @Json(name = "deal_uri") val dealUri: String?,
    @Json(name = "link") val linkUri: String?,
    @Json(name = "visit_uri") val visitUri: String?,
    @Json(name = "shareable_link") val shareableLink: String?,
    @Json(name = "comment_count") val commentCount: Int,
    @Json(name = "group_count") val groupCount: Int,
    @Json(name = "submitted") val submittedDateInSeconds: Long,
    @Json(name = "updated") val updatedDateInSeconds: Long,
    @Json(name = "expiry_date") val expiryDateInSeconds: Long?,
    @Json(name = "featured_date") val featuredDateInSeconds: Long?,
    @Json(name = "feed_item_date") val feedItemDateInSeconds: Long?,
    @Json(name = "hot_date") val hotDateInSeconds: Long?,
    @Json(name = "last_commented") val lastCommentedDateInSeconds: Long,
    @Json(name = "saved_at") val savedDateInSeconds: Long?,
    @Json(name = "start_date") val startDateInSeconds: Long?,
    @Json(name = "can_vote") val canVote: Boolean,
    @Json(name = "previous_vote") val previousVote: String?,
    val code: String?,
    val discount: String?,
    @Json(name = "is_editable") val isEditable: Boolean,
    @Json(name = "has_suggested_keywords") val hasSuggestedKeywords: Boolean?,
    @Json(name = "has_suggestion_cards") val hasSuggestionCards: Boolean?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "is_hot") val isHot: Boolean?,
    @Json(name = "is_nsfw") val isNsfw: Boolean,
    @Json(name = "is_super_hot") val isSuperHot: Boolean?,
    @Json(name = "is_trending") val isTrending: Boolean?,
    val price: Double?,
    @Json(name = "must_display_price_as_free") val mustDisplayPriceAsFree: Boolean?,
    @Json(name = "next_best_price") val nextBestPrice: Double?,
    @Json(name = "percentage_off") val percentageOff: Double?,
    @Json(name = "price_off") val priceOff: Double?,
    @Json(name = "price_discount") val priceDiscount: Double?,
    @Json(name = "shipping_costs") val shippingCosts: Double?,
    @Json(name = "are_shipping_costs_free") val areShippingCostsFree: Boolean?,
    @Json(name = "is_free_shipping_voucher") val isFreeShippingVoucher: Boolean?,
    @Json(name = "is_local") val isLocal: Boolean?,
    val origin: String?,
    @Json(name = "is_clearance") val isClearance: Boolean?,
    val saved: Boolean,
    @Json(name = "must_display_update_pending") val mustDisplayUpdatePending: Boolean = false,
    @Json(name = "must_show_bumped_status") val mustShowBumpedStatus: Boolean = false,
    @Json(name = "temperature_level") val temperatureLevel: String?,
    @Json(name = "temperature_rating") val temperatureRating: Double?,
    @Json(name = "tracking_pixel_url") val trackingPixelUrl: String?,
    @Json(name = "group_display_summary") val groupDisplaySummary: String?,
    @Json(name = "main_group") val mainGroup: GroupApiRepresentation?,
    @Json(name = "group_ids") val groupIds: List<Long>,
    @Json(name = "title_prefix_tag") val titlePrefixTag: String?
)

/**
 * Log tag used when a type 3 thread is rejected.
 */
private val TAG = ThreadApiRepresentation::class.java.simpleName

/**
 * An empty list passes unless additional data is present and invalid. A non-empty list needs every
 * thread to be valid and the additional data to be present and valid. Example: an empty list with
 * null additional data gives true, while one valid thread with null additional data gives false.
 */
fun List<ThreadApiRepresentation>.isValid(additionalData: ThreadAdditionalDataApiRepresentation?): Boolean {
    val isEmpty = isEmpty()
    val areThreadsValid = all(ThreadApiRepresentation::isValid)
    // Here `!= false` lets null additional data pass, whereas `== true` in the else branch makes
    // null fail.
    val isAdditionalDataValid = if (isEmpty) {
        additionalData?.isValid(this) != false
    } else {
        additionalData?.isValid(this) == true
    }
    return (areThreadsValid || isEmpty) && isAdditionalDataValid
}

/**
 * An empty list is always accepted, whatever the additional data holds. Because && binds tighter
 * than ||, a non-empty list needs every thread to be valid and the pinned context items to pass
 * isPinnedThreadListContextItemValid against this list.
 */
fun List<ThreadApiRepresentation>.isValidPinnedList(additionalData: ThreadAdditionalDataApiRepresentation?): Boolean {
    val isEmpty = isEmpty()
    val areThreadsValid = all(ThreadApiRepresentation::isValid)
    // A null anywhere in this safe-call chain gives null, and `== true` turns that into false.
    val isPinnedListContextValid =
        additionalData?.pinnedThreadListingContext?.contextItems?.isPinnedThreadListContextItemValid(
            this
        ) == true
    return isEmpty || areThreadsValid && isPinnedListContextValid
}

/**
 * The type and the user must both be valid first. The type id then decides which nullable fields
 * must be present. Any id other than 1 to 4 is rejected.
 */
fun ThreadApiRepresentation.isValid(): Boolean {
    val isTypeValid = type.isValid()
    val isUserValid = user.isValid()

    return isTypeValid && isUserValid && when (type.id) {
        // temperatureLevel may be null, or it must equal the value of one of the first seven
        // TemperatureLevel entries in declaration order. The Boolean flags and the rating must all
        // be non-null, and this id also requires mustDisplayPriceAsFree.
        1L -> {
            isLocal != null &&
                    temperatureRating != null &&
                    (temperatureLevel == null || TemperatureLevel.values().take(7).any { it.value == temperatureLevel }) &&
                    isHot != null &&
                    isClearance != null &&
                    mustDisplayPriceAsFree != null
        }
        // Same checks as id 1, except that mustDisplayPriceAsFree may be null.
        2L -> {
            isLocal != null &&
                    temperatureRating != null &&
                    (temperatureLevel == null || TemperatureLevel.values().take(7).any { it.value == temperatureLevel }) &&
                    isHot != null &&
                    isClearance != null
        }
        // `also` logs the failure and returns the Boolean unchanged, so the log call does not
        // affect the result.
        3L -> (groupDisplaySummary != null).also { isValid ->
            if (!isValid) {
                LogDispatcher.instance.logError(
                    TAG,
                    "Invalid thread: type: ${ThreadType.DISCUSSION}, isLocal: $isLocal"
                )
            }
        }
        // No fields beyond a valid type and user are required for this id.
        4L -> {
            true
        }
        else -> false
    }
}

/**
 * Converts elements only; it runs no validation, so callers that need it must call isValid first.
 */
fun Iterable<ThreadApiRepresentation>.toData() =
    map(ThreadApiRepresentation::toData)

/**
 * Arguments are positional, so their order must match the CriteriaThread constructor. Second
 * timestamps are multiplied by 1000, so 90 becomes 90_000, and missing optional dates become 0.
 * Two slots are filled with fixed zeros. Prices go through format(), and percentageOff uses
 * format(true).
 */
fun ThreadApiRepresentation.toData() = CriteriaThread(
    id,
    type.toData(),
    title,
    merchant?.toData(),
    user.toData(),
    status,
    isExpired,
    dealUri,
    linkUri,
    visitUri,
    shareableLink,
    commentCount,
    0,
    groupCount,
    submittedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
    updatedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
    0L,
    expiryDateInSeconds?.let { it * TimeUnit.SECONDS.toMillis(1) } ?: 0,
    featuredDateInSeconds?.let { it * TimeUnit.SECONDS.toMillis(1) } ?: 0,
    feedItemDateInSeconds?.let { it * TimeUnit.SECONDS.toMillis(1) } ?: 0,
    hotDateInSeconds?.let { it * TimeUnit.SECONDS.toMillis(1) } ?: 0,
    lastCommentedDateInSeconds * TimeUnit.SECONDS.toMillis(1),
    savedDateInSeconds?.let { it * TimeUnit.SECONDS.toMillis(1) } ?: 0,
    startDateInSeconds?.let { it * TimeUnit.SECONDS.toMillis(1) } ?: 0,
    canVote,
    previousVote,
    code,
    discount,
    isEditable,
    hasSuggestedKeywords,
    hasSuggestionCards,
    iconDetailUrl,
    iconListUrl,
    isHot,
    isNsfw,
    isSuperHot,
    isTrending,
    price?.format(),
    mustDisplayPriceAsFree,
    nextBestPrice?.format(),
    percentageOff?.format(true),
    priceOff?.format(),
    priceDiscount?.format(),
    shippingCosts?.format(),
    areShippingCostsFree,
    isFreeShippingVoucher,
    isLocal,
    origin,
    isClearance,
    saved,
    mustDisplayUpdatePending,
    mustShowBumpedStatus,
    temperatureLevel,
    temperatureRating,
    trackingPixelUrl,
    groupDisplaySummary,
    mainGroup?.toData(),
    groupIds,
    titlePrefixTag
)

/**
 * Pairs the converted thread with its listing context item and converts displayDate from seconds
 * to milliseconds. The item's threadId is not compared with this thread's id.
 */
fun ThreadApiRepresentation.toData(contextItemApiRepresentation: ThreadListingContextApiRepresentation.ContextItemApiRepresentation) =
    CriteriaThreadEntry(
        thread = toData(),
        sortValue = contextItemApiRepresentation.sortValue,
        displayDate = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
        listUtm = contextItemApiRepresentation.listUtm
    )

/**
 * The context position is reduced by one, so position 1 becomes 0. The item's title becomes
 * customTitle, and displayDate is converted to milliseconds as in the list overload.
 */
fun ThreadApiRepresentation.toData(contextItemApiRepresentation: PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation) =
    CriteriaThreadDetail(
        thread = toData(),
        position = contextItemApiRepresentation.position - 1,
        displayDate = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
        customTitle = contextItemApiRepresentation.title,
        listUtm = contextItemApiRepresentation.listUtm
    )
