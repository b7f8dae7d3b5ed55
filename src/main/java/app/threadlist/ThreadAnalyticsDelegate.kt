package app.threadlist

import app.analytics.FirebaseAnalyticsUtilsBridge
import app.feed.model.JsonContext
import app.feed.model.ThreadListAnalyticsEventParameters
import app.thread.display.ThreadListItem.Savable
import app.thread.display.ThreadListItem.ThreadData
import app.thread.vote.VoteType
import com.pelnono.presentation.model.Criteria

/**
 * ThreadAnalyticsDelegate
 *
 * Delegate responsible for logging thread-related analytics events: it builds the context that votes,
 * bookmarks and opened threads are sent with, and reports to the analytics bridge the events the
 * bridge has (deal opened, thread saved or unsaved, link visited, comments jumped to, vote and the
 * voter flag, banner opened). A shown list has no event in the app's trackers and is not reported.
 */
class ThreadAnalyticsDelegate(
    private val analyticsBridge: FirebaseAnalyticsUtilsBridge
) : ThreadListAnalyticsHelper {

    /**
     * Returns the builder unbuilt so each caller can add its own "action" key before build().
     * "screen_name" is always put; every other key goes through putOptional.
     */
    fun createThreadParams(
        criteria: Criteria,
        screenName: String,
        threadTypeId: Long? = null,
        threadListUtm: String? = null
    ) = JsonContext.Builder().apply {
        put("screen_name", screenName)
        putOptional("thread_type_id", threadTypeId)
        putOptional("order_by", criteria.tab?.value)
        putOptional("search_filter", criteria.query)
        putOptional("event_id", criteria.eventId)
        putOptional("group_id", criteria.groupId)
        putOptional("merchant_id", criteria.merchantId)
        putOptional("user_id", criteria.userId)
        putOptional("thread_list_utm", threadListUtm)
    }

    override suspend fun createThreadParams(criteria: Criteria, threadTypeId: Long, screenName: String, threadListUtm: String?): JsonContext =
        createThreadParams(criteria, screenName, threadTypeId, threadListUtm).build()

    override suspend fun showThreadList(criteria: Criteria, criteriaChanged: Boolean, allowTabSlotAutomation: Boolean) = Unit

    override suspend fun sendBannerEvent(parameters: ThreadListAnalyticsEventParameters, analyticsIdentifier: String?, bannerShownTrackingPixelUrl: String?) {
        analyticsIdentifier?.let { analyticsBridge.trackBannerListOpen(parameters, it, null) }
    }

    // Opening a thread from a list logs open_deal; the tracker keeps it for deals and vouchers only.
    override suspend fun onThreadClicked(holder: ThreadData) {
        analyticsBridge.trackOpenDeal(holder.threadId, holder.toParameters())
    }

    // A bookmark toggled: the holder still carries the saved state it had before the tap.
    override suspend fun onThreadAction(holder: ThreadData) {
        if ((holder as? Savable)?.isSaved == true) analyticsBridge.trackUnsaveThread(holder.threadId, holder.toParameters())
        else analyticsBridge.trackSaveThread(holder.threadId, holder.toParameters())
    }

    override suspend fun onThreadDetailAction(holder: ThreadData) {
        analyticsBridge.trackJumpLastComment(holder.threadId, holder.toParameters())
    }

    override suspend fun onThreadLinkClicked(holder: ThreadData) {
        analyticsBridge.trackVisitUri(holder.threadId, holder.toParameters())
    }

    override suspend fun onThreadLink(deeplink: String, holder: ThreadData) {
        analyticsBridge.trackVisitUri(holder.threadId, holder.toParameters())
    }

    // The get-deal button visits the deal's link, logged as the thread pages log it (visit_uri).
    override suspend fun getDeal(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        analyticsBridge.trackVisitUri(threadId, parameters)
    }

    override suspend fun voteSucceeded(threadId: Long, parameters: ThreadListAnalyticsEventParameters, voteType: VoteType) {
        // The bridge takes a boolean: true only for HOT, and every other vote type logs as false.
        analyticsBridge.trackVote(threadId, parameters, voteType == VoteType.HOT)
    }

    // After a successful vote the user counts as a voter, as the thread page's vote sync sets it.
    override suspend fun sendPendingEvents() {
        analyticsBridge.trackVoterFlag()
    }

    private fun ThreadData.toParameters() = ThreadListAnalyticsEventParameters(tab = null, threadTypeId = threadType.id)
}
