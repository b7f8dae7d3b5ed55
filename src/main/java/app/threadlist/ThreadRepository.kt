/*
 * Declares the thread data operations as one contract. Page reads take a Criteria and a cursor
 * string and return a JsonContext. The group variants add a group id and an order, while search
 * takes a query and an optional group id. Thread loads and mutations take
 * ThreadListAnalyticsEventParameters alongside their ids or text. The non-suspending calls are
 * refresh, stop, reset, release, cancel and clearDrafts.
 */
package app.threadlist

import app.feed.model.JsonContext
import app.feed.model.ThreadListAnalyticsEventParameters
import app.thread.vote.VoteType
import com.pelnono.presentation.model.Criteria

interface ThreadRepository {
    fun refresh()

    suspend fun loadThreads(
        pagingRequestId: Long,
        parameters: ThreadListAnalyticsEventParameters,
    )

    suspend fun loadThreadDetails(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
    )

    suspend fun saveThread(
        parameters: ThreadListAnalyticsEventParameters,
        title: String,
        body: String,
    )

    suspend fun updateThreadStatus(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
    )

    suspend fun deleteThread(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
    )

    suspend fun saveDraft(
        parameters: ThreadListAnalyticsEventParameters,
        title: String,
        body: String,
    )

    fun clearDrafts()

    fun stop()

    suspend fun sync()

    suspend fun voteThread(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
        voteType: VoteType,
    )

    suspend fun fetchPage(
        criteria: Criteria,
        cursor: String,
    ): JsonContext

    suspend fun fetchGroupPage(
        criteria: Criteria,
        groupId: Long,
        cursor: String,
        order: String,
    ): JsonContext

    suspend fun fetchNextPage(
        criteria: Criteria,
        cursor: String,
    ): JsonContext

    fun reset()

    /**
     * A null groupId is allowed here, unlike the group page calls, where a group id is required.
     */
    suspend fun search(
        criteria: Criteria,
        query: String,
        groupId: Long?,
        cursor: String,
    ): JsonContext

    suspend fun fetchNextGroupPage(
        criteria: Criteria,
        groupId: Long,
        cursor: String,
        order: String,
    ): JsonContext

    suspend fun reportThread(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
    )

    fun release()

    fun cancel()
}
