/*
 * Runs VoteOnThreadUseCaseImpl with a stub sign-in check and a repository that records vote,
 * refresh and remove calls and answers vote with a preset result. A signed-out user gets
 * RateLimitFailure and the repository is never touched. A ConflictFailure from the vote leads to a
 * refresh of the thread and a Success result. ThreadNotFound leads to removal of the thread and is
 * returned as it came.
 */
package app.thread.vote

import app.feed.model.JsonContext
import app.model.Failure
import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Result
import app.paging.Success
import app.thread.ThreadRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class VoteOnThreadUseCaseTest {

    /**
     * voteResult is what every vote call returns; refresh and remove always succeed, and the
     * members these tests don't reach throw.
     */
    private class Repository(private val voteResult: Result<Unit, Failure>) : ThreadRepository {
        val calls = mutableListOf<String>()
        override suspend fun refreshSponsoredThread(sponsoredItemId: String): Nothing = error("unused")
        override suspend fun vote(context: JsonContext, threadId: Long, voteType: VoteType): Result<Unit, Failure> {
            // The record uses the vote type's label, which is "hot" for VoteType.HOT in the
            // assertions below.
            calls += "vote $threadId ${voteType.label}"
            return voteResult
        }
        override suspend fun refreshThread(threadId: Long): Result<Unit, Failure> {
            calls += "refresh $threadId"
            return Success(Unit)
        }
        override suspend fun removeThread(threadId: Long): Result<Unit, Failure> {
            calls += "remove $threadId"
            return Success(Unit)
        }
        override suspend fun addBookmark(context: JsonContext, threadId: Long) = error("not a bookmark")
        override suspend fun removeBookmark(context: JsonContext, threadId: Long) = error("not a bookmark")
        override suspend fun deleteLocalBookmark(threadId: Long) = error("not a bookmark")
        override suspend fun preValidate(threadType: app.deeplink.ThreadType, url: String?, code: String?) = error("not a check")
    }

    /**
     * A stub whose invoke always answers Success with the given flag.
     */
    private fun authenticated(value: Boolean) = object : IsUserAuthenticatedUseCase {
        override suspend fun invoke(params: Unit): Result<Boolean, Failure> = Success(value)
    }

    /**
     * One vote shared by all tests: thread 7, a hot vote, in a context naming the home screen.
     */
    private val vote = ThreadVote(JsonContext.Builder().put("screen_name", "home").build(), 7L, VoteType.HOT)

    @Test
    fun anonymousUserCannotVote() = runBlocking {
        val repository = Repository(Success(Unit))
        val result = VoteOnThreadUseCaseImpl(authenticated(false), repository)(vote)
        // app.paging.Failure is written out in full because the imported Failure is the model's
        // error type.
        assertEquals(app.paging.Failure(Failure.RateLimitFailure), result)
        assertEquals(emptyList<String>(), repository.calls)
    }

    @Test
    fun conflictingVoteRefreshesTheThread() = runBlocking {
        val repository = Repository(app.paging.Failure(Failure.ConflictFailure))
        val result = VoteOnThreadUseCaseImpl(authenticated(true), repository)(vote)
        // After a conflict the use case reports Success once the thread has been refreshed.
        assertEquals(Success(Unit), result)
        assertEquals(listOf("vote 7 hot", "refresh 7"), repository.calls)
    }

    @Test
    fun voteOnMissingThreadRemovesTheLocalCopy() = runBlocking {
        val notFound = Failure.LookupError.ThreadNotFound("gone")
        val repository = Repository(app.paging.Failure(notFound))
        val result = VoteOnThreadUseCaseImpl(authenticated(true), repository)(vote)
        assertEquals(app.paging.Failure(notFound), result)
        assertEquals(listOf("vote 7 hot", "remove 7"), repository.calls)
    }
}
