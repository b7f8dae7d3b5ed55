package app.threadlist

import app.analytics.FirebaseAnalyticsUtilsBridge
import app.feed.model.JsonContext
import app.feed.model.ThreadListAnalyticsEventParameters
import app.thread.vote.VoteType
import com.pelnono.presentation.model.Criteria

/**
 * ThreadAnalyticsDelegate
 *
 * Delegate responsible for logging thread-related analytics events.
 */
class ThreadAnalyticsDelegate(
    private val analyticsBridge: FirebaseAnalyticsUtilsBridge
) : ThreadRepository {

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

    /**
     * Tags the event "thread_saving"; the group variant below adds the same action plus type id
     * and UTM.
     */
    override suspend fun searchThreads(criteria: Criteria, screenName: String): JsonContext {
        return createThreadParams(criteria, screenName)
            .apply { put("action", "thread_saving") }
            .build()
    }

    override suspend fun searchThreadsByGroup(criteria: Criteria, threadTypeId: Long, screenName: String, threadListUtm: String?): JsonContext {
        return createThreadParams(criteria, screenName, threadTypeId, threadListUtm)
            .apply { put("action", "thread_saving") }
            .build()
    }

    /**
     * Same parameters as the saving variants, but tagged "thread_voting".
     */
    override suspend fun fetchThreads(criteria: Criteria, screenName: String): JsonContext {
        return createThreadParams(criteria, screenName)
            .apply { put("action", "thread_voting") }
            .build()
    }

    override suspend fun fetchThreadsByGroup(criteria: Criteria, threadTypeId: Long, screenName: String, threadListUtm: String?): JsonContext {
        return createThreadParams(criteria, screenName, threadTypeId, threadListUtm)
            .apply { put("action", "thread_voting") }
            .build()
    }

    /**
     * Adds no "action" key, so page events carry only the shared list parameters.
     */
    override suspend fun fetchThreadsPage(criteria: Criteria, screenName: String, threadTypeId: Long?, threadListUtm: String?): JsonContext {
        return createThreadParams(criteria, screenName, threadTypeId, threadListUtm)
            .build()
    }

    override suspend fun trackThreadShared(parameters: ThreadListAnalyticsEventParameters, label: String, value: String) {
        analyticsBridge.logThreadShared(parameters, label, value)
    }

    override suspend fun trackThreadOpened(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        analyticsBridge.logThreadOpened(threadId, parameters)
    }

    override suspend fun trackThreadSaved(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        analyticsBridge.logThreadSaved(threadId, parameters)
    }

    override suspend fun trackDealLinkOpened(parameters: ThreadListAnalyticsEventParameters, label: String, value: String) {
        analyticsBridge.logDealLinkOpened(parameters, label, value)
    }

    override fun trackFilterOpened() {
        analyticsBridge.logFilterOpened()
    }

    override fun trackListRefreshed() {
        analyticsBridge.logListRefreshed()
    }

    override suspend fun trackThreadUnsaved(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        analyticsBridge.logThreadUnsaved(threadId, parameters)
    }

    override suspend fun trackCommentsOpened(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        analyticsBridge.logCommentsOpened(threadId, parameters)
    }

    override fun trackScrolledToTop() {
        analyticsBridge.logScrolledToTop()
    }

    override suspend fun trackThreadVoted(threadId: Long, parameters: ThreadListAnalyticsEventParameters, voteType: VoteType) {
        // The bridge takes a boolean: true only for HOT, and every other vote type logs as false.
        analyticsBridge.logThreadVoted(threadId, parameters, voteType == VoteType.HOT)
    }

    override fun trackSortOpened() {
        analyticsBridge.logSortOpened()
    }

    override suspend fun trackVoucherCodeCopied(threadId: Long, parameters: ThreadListAnalyticsEventParameters) {
        analyticsBridge.logVoucherCodeCopied(threadId, parameters)
    }

    override suspend fun trackListViewed() {
        analyticsBridge.logListViewed()
    }

    override fun trackLoadMoreRequested() {
        analyticsBridge.logLoadMoreRequested()
    }

    override fun trackEmptyListShown() {
        analyticsBridge.logEmptyListShown()
    }
}
