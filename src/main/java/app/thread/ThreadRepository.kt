package app.thread

import app.deeplink.ThreadType
import app.feed.model.JsonContext
import app.model.Failure
import app.paging.Result
import app.thread.navigation.ThreadNavigationResult
import app.thread.vote.VoteType

/**
 * Thread operations the thread jobs call: votes and bookmarks go to the server, refreshing stores
 * the thread's current state, removing and deleting a bookmark locally touch only the local copy.
 */
interface ThreadRepository {

    suspend fun vote(context: JsonContext, threadId: Long, voteType: VoteType): Result<Unit, Failure>

    suspend fun refreshThread(threadId: Long): Result<Unit, Failure>

    /** Refreshes the thread an ad put into the sponsored slot [sponsoredItemId]. */
    suspend fun refreshSponsoredThread(sponsoredItemId: String): Result<Unit, Failure>

    suspend fun removeThread(threadId: Long): Result<Unit, Failure>

    suspend fun addBookmark(context: JsonContext, threadId: Long): Result<Unit, Failure>

    suspend fun removeBookmark(context: JsonContext, threadId: Long): Result<Unit, Failure>

    suspend fun deleteLocalBookmark(threadId: Long): Result<Unit, Failure>

    suspend fun preValidate(threadType: ThreadType, url: String?, code: String?): Result<ThreadNavigationResult, Failure>
}
