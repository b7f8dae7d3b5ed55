package app.threadlist

import app.feed.model.JsonContext
import app.feed.model.ThreadListAnalyticsEventParameters
import app.thread.display.ThreadListItem.ThreadData
import app.thread.vote.VoteType
import com.pelnono.presentation.model.Criteria

/**
 * The analytics of a thread list: what ThreadListViewModel reports when a list is shown, a thread,
 * its link or its deal is opened, a banner is clicked and a vote succeeds.
 */
interface ThreadListAnalyticsHelper {

    suspend fun showThreadList(criteria: Criteria, criteriaChanged: Boolean, allowTabSlotAutomation: Boolean)

    suspend fun sendBannerEvent(parameters: ThreadListAnalyticsEventParameters, analyticsIdentifier: String?, bannerShownTrackingPixelUrl: String?)

    suspend fun onThreadClicked(holder: ThreadData)

    suspend fun onThreadAction(holder: ThreadData)

    suspend fun onThreadDetailAction(holder: ThreadData)

    suspend fun onThreadLinkClicked(holder: ThreadData)

    suspend fun onThreadLink(deeplink: String, holder: ThreadData)

    suspend fun getDeal(threadId: Long, parameters: ThreadListAnalyticsEventParameters)

    /**
     * The context a vote is sent with: the list's criteria, the thread type and the screen.
     */
    suspend fun createThreadParams(criteria: Criteria, threadTypeId: Long, screenName: String, threadListUtm: String?): JsonContext

    suspend fun voteSucceeded(threadId: Long, parameters: ThreadListAnalyticsEventParameters, voteType: VoteType)

    suspend fun sendPendingEvents()
}
