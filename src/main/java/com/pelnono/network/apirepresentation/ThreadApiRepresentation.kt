package com.pelnono.network.apirepresentation

import app.check.result.CriteriaThread
import app.check.result.CriteriaThreadDetail
import app.check.result.CriteriaThreadEntry
import app.core.domain.thread.TemperatureLevel
import app.core.domain.thread.ThreadType
import app.core.ui.common.util.format
import app.logging.logError
import app.logging.LogDispatcher
import java.util.concurrent.TimeUnit

private val TAG = ThreadApiRepresentation::class.java.simpleName

/**
 * An empty list passes when the additional data is absent or valid. A non-empty list needs every
 * thread valid and the additional data present and valid for it.
 */
fun List<ThreadApiRepresentation>.isValid(additionalData: ThreadAdditionalDataApiRepresentation?): Boolean {
    val isEmpty = isEmpty()
    val areThreadsValid = all(ThreadApiRepresentation::isValid)
    val isAdditionalDataValid = if (isEmpty) {
        additionalData?.isValid(this) != false
    } else {
        additionalData?.isValid(this) == true
    }
    return (areThreadsValid || isEmpty) && isAdditionalDataValid
}

fun List<ThreadApiRepresentation>.isValidPinnedList(additionalData: ThreadAdditionalDataApiRepresentation?): Boolean {
    val isEmpty = isEmpty()
    val areThreadsValid = all(ThreadApiRepresentation::isValid)
    val isPinnedListContextValid =
        additionalData?.pinnedThreadListingContext?.contextItems?.isPinnedThreadListContextItemValid(
            this
        ) == true
    // && binds before ||, so an empty list always passes. Otherwise every thread must be valid and
    // the pinned context must be present and valid.
    return isEmpty || areThreadsValid && isPinnedListContextValid
}

fun ThreadApiRepresentation.isValid(): Boolean {
    val isTypeValid = type.isValid()
    val isUserValid = user.isValid()

    // Type and user must be valid first. Only ids 1 to 4 are accepted, and any other id fails.
    return isTypeValid && isUserValid && when (type.id) {
        1L -> {
            // A temperature level is allowed only if it matches the value of one of the first
            // seven declared TemperatureLevel entries, so reordering that enum changes what
            // passes.
            isLocal != null &&
                    temperatureRating != null &&
                    (temperatureLevel == null || TemperatureLevel.values().take(7).any { it.value == temperatureLevel }) &&
                    isHot != null &&
                    isClearance != null &&
                    mustDisplayPriceAsFree != null
        }
        2L -> {
            isLocal != null &&
                    temperatureRating != null &&
                    (temperatureLevel == null || TemperatureLevel.values().take(7).any { it.value == temperatureLevel }) &&
                    isHot != null &&
                    isClearance != null
        }
        // This is the only branch that logs when it fails.
        3L -> (groupDisplaySummary != null).also { isValid ->
            if (!isValid) {
                LogDispatcher.instance.logError(
                    TAG,
                    "Invalid thread: type: ${ThreadType.DISCUSSION}, isLocal: $isLocal"
                )
            }
        }
        // Type 4 needs nothing beyond a valid type and user.
        4L -> {
            true
        }
        else -> false
    }
}

fun Iterable<ThreadApiRepresentation>.toData() =
    map(ThreadApiRepresentation::toData)

/**
 * Arguments are positional, so their order must follow the CriteriaThread constructor. Seconds
 * become milliseconds, for example 1_700_000_000 becomes 1_700_000_000_000, and a missing optional
 * date becomes 0.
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
    priceDiscount?.toString(),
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

fun ThreadApiRepresentation.toData(contextItemApiRepresentation: ThreadListingContextApiRepresentation.ContextItemApiRepresentation) =
    CriteriaThreadEntry(
        thread = toData(),
        sortValue = contextItemApiRepresentation.sortValue,
        displayDate = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
        listUtm = contextItemApiRepresentation.listUtm
    )

fun ThreadApiRepresentation.toData(contextItemApiRepresentation: PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation) =
    CriteriaThreadDetail(
        thread = toData(),
        position = contextItemApiRepresentation.position - 1,
        displayDate = contextItemApiRepresentation.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
        customTitle = contextItemApiRepresentation.title,
        listUtm = contextItemApiRepresentation.listUtm
    )
