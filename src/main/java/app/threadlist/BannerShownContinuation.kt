/*
 * Fetches a threads page for the view model's criteria and screen name, with no page number or
 * earlier analytics data, then sends a tracking-pixel event that pairs the thread id with the
 * fetched result.
 */
package app.threadlist

import app.analytics.event2.TrackingEvent

class BannerShownContinuation(
    private val threadId: String,
    private val viewModel: ThreadListBannerState
) {
  suspend operator fun invoke() {
    // The dispatcher is read before the page request suspends.
    val analyticsDispatcher = viewModel.analyticsDispatcher
    val bannerAds = viewModel.analyticsHelper.fetchThreadsPage(
        viewModel.criteria,
        viewModel.analyticsScreenName,
        pageNumber = null,
        previousAnalyticsData = null
    )
    analyticsDispatcher.sendAnalyticsEvent(
        TrackingEvent.TrackingPixelEvent(threadId, bannerAds)
    )
  }
}
