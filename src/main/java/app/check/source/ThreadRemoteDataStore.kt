/*
 * Declares suspend calls that fetch threads and thread lists from the remote source, each
 * returning a Result with a Failure on error.
 */
package app.check.source

import app.check.result.CheckResult
import app.check.result.CriteriaThread
import app.feed.model.FeedRequest
import app.feed.model.JsonContext
import app.feed.model.PagingParameters
import app.list.model.ThreadList
import app.model.Failure
import app.model.SortOrder
import app.paging.Result
import app.deeplink.ThreadType
import app.thread.vote.VoteType

/**
 * data store for querying the remote source for [CriteriaThread] information with a [JsonContext] object and the given id
**/
interface ThreadRemoteDataStore {
    suspend fun fetchThreadDetails(jsonContext: JsonContext, threadId: Long): Result<CriteriaThread, Failure>
    /**
     * Takes no JsonContext, unlike the per-thread fetches, and returns a CheckResult rather than a
     * CriteriaThread.
     */
    suspend fun fetchForumThreads(sortBy: ThreadType, filterBy: String?, criteria: String?): Result<CheckResult, Failure>
    suspend fun fetchThreadSnapshot(jsonContext: JsonContext, threadId: Long): Result<CriteriaThread, Failure>
    suspend fun fetchThreadPage(jsonContext: JsonContext, threadId: Long, voteType: VoteType): Result<CriteriaThread, Failure>
    /**
     * Sort order, paging parameters and featured filter all default to null. The paged flow passes
     * only the request and featured flag, while page loading passes the sort order and paging
     * parameters.
     */
    suspend fun fetchPinnedThreadList(jsonContext: FeedRequest, sortOrder: SortOrder? = null, pagingParameters: PagingParameters? = null, featured: Boolean? = null): Result<ThreadList, Failure>
    suspend fun fetchThreadInfo(threadId: Long): Result<CriteriaThread, Failure>
}
