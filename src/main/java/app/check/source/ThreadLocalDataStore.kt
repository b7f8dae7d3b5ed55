/*
 * Declares the suspend operations the repository uses to read and write threads locally. All but
 * one report errors as a Failure inside a Result, either directly or in each value emitted by a
 * Flow.
 */
package app.check.source

import app.check.result.CriteriaThread
import app.check.result.CriteriaThreadDetail
import app.check.result.CriteriaThreadEntry
import app.feed.model.FeedRequest
import app.list.model.ThreadList
import app.model.Failure
import app.model.SortOrder
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Local data store for threads, thread list entries and pinned threads.
**/
interface ThreadLocalDataStore {
    suspend fun removeThread(threadId: Long): Result<Unit, Failure>
    suspend fun deleteLocalBookmark(threadId: Long): Result<Unit, Failure>
    /**
     * Returns null rather than a Failure result, and takes its id as a String while thread ids
     * elsewhere are Long.
     */
    suspend fun getSponsoredThreadId(id: String): Long?
    suspend fun markThreadSeen(threadId: Long, jsonContext: FeedRequest): Result<Unit, Failure>
    suspend fun deleteThreadRecord(jsonContext: FeedRequest): Result<Unit, Failure>
    suspend fun saveThreadEntry(jsonContext: FeedRequest, threadId: Long, title: String, page: Long): Result<Unit, Failure>
    suspend fun observeThreadList(jsonContext: FeedRequest): Flow<Result<List<CriteriaThreadEntry>, Failure>>
    /**
     * Yields the SortOrder stored for the request; the repository needs this Success before it
     * fetches another page.
     */
    suspend fun loadThread(feedRequest: FeedRequest): Result<SortOrder, Failure>
    suspend fun storeThreadSnapshot(threadSnapshot: CriteriaThread): Result<Unit, Failure>
    /**
     * The repository passes true with a sort order and its offset as threadCount for the paged
     * flow, and false with two nulls when appending a page, where a returned 0 becomes true.
     */
    suspend fun insertThreadPosts(isPinned: Boolean, jsonContext: FeedRequest, threadList: ThreadList, preferredSortOrder: SortOrder?, threadCount: Int?): Result<Int, Failure>
    suspend fun observePinnedThreads(feedRequest: FeedRequest): Flow<Result<List<CriteriaThreadDetail>, Failure>>
    suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure>
    suspend fun pinThread(threadId: Long): Result<Unit, Failure>
}
