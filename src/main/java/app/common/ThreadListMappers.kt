package app.common

import app.feed.model.FeedRequest
import app.feed.model.FeedSort
import app.feed.model.Screen
import app.model.Failure
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.display.TextModel
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R

/**
 * The hottest list sort that shows the threads of a time frame.
 */
fun TimeFrame.asTab(): FeedSort = when (this) {
    TimeFrame.OVERALL -> FeedSort.HOTTEST_OVERALL
    TimeFrame.DAY -> FeedSort.HOTTEST_DAY
    TimeFrame.WEEK -> FeedSort.HOTTEST_WEEK
    TimeFrame.MONTH -> FeedSort.HOTTEST_MONTH
}

/**
 * Only the hottest lists can change their time frame.
 */
fun Criteria.isTimeFrameEnabled(): Boolean = when (tab) {
    FeedSort.HOTTEST_OVERALL, FeedSort.HOTTEST_DAY, FeedSort.HOTTEST_WEEK, FeedSort.HOTTEST_MONTH -> true
    else -> false
}

/**
 * The time frame of a hottest list; throws for any other sort, so check isTimeFrameEnabled first.
 */
fun Criteria.selectedTimeFrame(): TimeFrame = TimeFrame.values().first { it.asTab() == tab }

/**
 * The request the thread list use cases take for these criteria; the screen is the one the
 * criteria were made for.
 */
fun Criteria.toDomainCriteria(): FeedRequest = FeedRequest(
    query = query,
    sort = tab,
    groupId = groupId,
    merchantId = merchantId,
    eventId = eventId,
    userId = userId,
    onlyDiscussions = onlyDiscussions,
    onlyVouchers = onlyVouchers,
    onlyNonExpired = onlyNonExpired,
    onlyOnline = onlyOnline,
    showClearance = showClearance,
    minPrice = minPrice,
    maxPrice = maxPrice,
    screen = whereabouts?.let { Screen.valueOf(it.name) },
)

/**
 * Failures that the app handles in one place for every screen: the sign-in and account state
 * errors, maintenance and an unsupported app version.
 */
fun Failure.shouldBeHandledGlobally(): Boolean = isAuthError() ||
    this is Failure.MaintenanceFailure ||
    this is Failure.UnsupportedVersionFailure

/**
 * Failures that carry a message from the server to show as is.
 */
fun Failure.hasDisplayableMessage(): Boolean = this is Failure.MessageError ||
    this is Failure.LookupError ||
    this is Failure.ValidationError

/**
 * The text to show for a failure: the server's message when it has one, else a generic text.
 */
fun Failure.asStringResource(): TextModel = when (this) {
    is Failure.MessageError -> StringLiteral(message)
    is Failure.LookupError -> StringLiteral(message)
    is Failure.ValidationError -> StringLiteral(validation)
    is Failure.UnknownFailure, is Failure.NetworkConnection, is Failure.UnknownHostFailure,
    is Failure.TimeoutFailure -> StringResource(R.string.generic_networking_error)
    else -> StringResource(R.string.generic_unknown_error)
}
