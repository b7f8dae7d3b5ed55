/*
 * Converts between a stored threads row and the CriteriaThread domain object, in both directions.
 * toData needs the main group, merchant and user rows that the caller looked up separately. Fields
 * the row does not keep get fixed values: no new comments, no last visit and no group ids.
 * toEntity flattens a domain thread into a fresh row, storing its nullable flags as false and its
 * vote text as a number. A round trip therefore loses those fixed fields and the fraction of the
 * temperature.
 */
package app.criteria.model

import app.check.result.CriteriaThread
import app.database.model.CriteriaGroupRelation
import app.deeplink.ThreadType
import app.ixdetix.AppHelpers
import app.list.model.UserLight
import kotlin.math.roundToInt

/**
 * A stored threads row as the thread stores read it, with its main group, merchant and user rows
 * (ThreadMapperKt is another version's mapping under the same names). The thread's group ids are
 * kept in thread_groups, so none come back here; the previous vote is stored as ThreadParser
 * stores it (1 hot, -1 cold, 0 none).
 */
fun ThreadEntity.toData(
    groupListEntity: GroupListEntity?,
    merchantDetails: MerchantDetails?,
    userLight: CriteriaGroupRelation
): CriteriaThread = CriteriaThread(
    id = id,
    type = ThreadType.fromId(type),
    title = title.orEmpty(),
    merchant = merchantDetails?.let { CriteriaThread.Merchant(it.id, it.name, it.pepperUrl) },
    user = with(userLight) {
        // Inside with, each name resolves on userLight first. It falls back to the thread row only
        // when userLight has no member of that name, so which row supplies id, title and status
        // depends on CriteriaGroupRelation's members.
        UserLight(id, username, title, titleStyle, followable, status.orEmpty(), iconListUrl, iconDetailUrl, joined, userTypeIconUrl, userTypeExpiredIconUrl)
    },
    status = status.orEmpty(),
    isExpired = expired,
    dealUri = dealUri,
    linkUri = linkUri,
    visitUri = visitUri,
    shareableLink = shareableLink,
    commentCount = commentCount,
    newCommentCount = 0,
    groupCount = groupCount,
    submittedDate = submitted,
    updatedDate = updated,
    lastVisitedDate = 0L,
    expiryDate = expirationDate,
    featuredDate = featured,
    feedItemDate = feedItemDate,
    hotDate = hotDate,
    lastCommentedDate = lastCommented,
    savedDate = savedAt,
    startDate = startDate,
    canVote = canVote,
    previousVote = when (previousVote) {
        // Reverses the stored vote: 1 becomes hot and -1 cold. 0 or any other number becomes null,
        // so a stored 0 reads back as no vote.
        1 -> "hot"
        -1 -> "cold"
        else -> null
    },
    code = code,
    discount = discount,
    isEditable = editable,
    hasSuggestedKeywords = hasSuggestedKeywords,
    hasSuggestionCards = hasSuggestionCards,
    iconDetailUrl = iconDetailUrl,
    iconListUrl = iconListUrl,
    isHot = isHot,
    isNsfw = isNsfw,
    isSuperHot = isSuperHot,
    isTrending = isTrending,
    price = price,
    mustDisplayPriceAsFree = displayPriceAsFree,
    nextBestPrice = nextBestPrice,
    percentageOff = percentageOff,
    priceOff = priceOff,
    priceDiscount = priceDiscount,
    shippingCosts = shippingPrice,
    areShippingCostsFree = isShippingFree,
    isFreeShippingVoucher = isFreeShippingVoucher,
    isLocal = local,
    origin = origin,
    isClearance = clearance,
    saved = saved,
    mustDisplayUpdatePending = displayUpdatePending,
    mustShowBumpedStatus = showBumpedStatus,
    temperatureLevel = temperatureLevel,
    temperatureRating = temperatureRating.toDouble(),
    trackingPixelUrl = trackingPixelUrl,
    groupDisplaySummary = groupDisplaySummary,
    mainGroup = groupListEntity?.let { AppHelpers.toThreadDomain(it) },
    groupIds = emptyList(),
    titlePrefixTag = titlePrefixTag
)

/**
 * The threads row of a thread from the server; -1 marks a thread without a merchant, and the
 * temperature is stored rounded, as ThreadParser stores it.
 */
fun CriteriaThread.toEntity(): ThreadEntity {
    // Starts from an empty row, so fields not set below keep their defaults. For example, syncDate
    // and eventCount stay 0.
    val entity = ThreadEntity()
    entity.id = id
    // A thread without a main group gets 0 here, whereas a missing merchant on the next line gets
    // -1.
    entity.mainGroupId = mainGroup?.id ?: 0
    entity.merchantId = merchant?.id ?: -1
    entity.type = type.id
    entity.userId = user.id
    // Nullable domain flags are stored as false, so an unknown value and a false one become the
    // same column value.
    entity.isShippingFree = areShippingCostsFree ?: false
    entity.canVote = canVote
    entity.clearance = isClearance ?: false
    entity.code = code
    entity.commentCount = commentCount
    entity.dealUri = dealUri
    entity.discount = discount
    entity.displayPriceAsFree = mustDisplayPriceAsFree ?: false
    entity.displayUpdatePending = mustDisplayUpdatePending
    entity.editable = isEditable
    entity.expirationDate = expiryDate
    entity.expired = isExpired
    entity.featured = featuredDate
    entity.feedItemDate = feedItemDate
    entity.groupCount = groupCount
    entity.groupDisplaySummary = groupDisplaySummary
    entity.hasSuggestedKeywords = hasSuggestedKeywords ?: false
    entity.hasSuggestionCards = hasSuggestionCards ?: false
    entity.hotDate = hotDate
    entity.iconDetailUrl = iconDetailUrl
    entity.iconListUrl = iconListUrl
    entity.isFreeShippingVoucher = isFreeShippingVoucher ?: false
    entity.isHot = isHot ?: false
    entity.isNsfw = isNsfw
    entity.isSuperHot = isSuperHot ?: false
    entity.isTrending = isTrending ?: false
    entity.lastCommented = lastCommentedDate
    entity.linkUri = linkUri
    entity.local = isLocal ?: false
    entity.nextBestPrice = nextBestPrice
    entity.origin = origin
    entity.percentageOff = percentageOff
    // Any text other than hot or cold, including null, stores 0. For example, cold stores -1 and
    // reads back as cold.
    entity.previousVote = when (previousVote) {
        "hot" -> 1
        "cold" -> -1
        else -> 0
    }
    entity.price = price
    entity.priceDiscount = priceDiscount
    entity.priceOff = priceOff
    entity.saved = saved
    entity.savedAt = savedDate
    entity.shareableLink = shareableLink
    entity.shippingPrice = shippingCosts
    entity.showBumpedStatus = mustShowBumpedStatus
    entity.startDate = startDate
    entity.status = status
    entity.submitted = submittedDate
    entity.temperatureLevel = temperatureLevel
    // Rounds to the nearest whole degree with halves going up: 12.5 stores 13 and -3.5 stores -3.
    // A null rating stores 0.
    entity.temperatureRating = temperatureRating?.roundToInt() ?: 0
    entity.title = title
    entity.titlePrefixTag = titlePrefixTag
    entity.trackingPixelUrl = trackingPixelUrl
    entity.updated = updatedDate
    entity.visitUri = visitUri
    return entity
}
