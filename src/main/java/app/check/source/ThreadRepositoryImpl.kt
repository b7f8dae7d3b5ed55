/*
 * Connects a remote and a local thread store. addBookmark, removeBookmark, vote and refreshThread
 * fetch from the remote store and write the value through storeThreadSnapshot only on Success. A
 * remote Error is returned as is, and the local store is not called. removeThread and
 * deleteLocalBookmark use only the local store, and preValidate uses only the remote one.
 */
package app.check.source

import app.check.result.CheckResult
import app.check.result.toDomain
import app.feed.model.JsonContext
import app.list.model.toDomainRecord
import app.model.Failure
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success
import app.thread.ThreadRepository
import app.deeplink.ThreadType
import app.thread.navigation.ThreadNavigationResult
import app.thread.vote.VoteType

class ThreadRepositoryImpl(
    private val remoteDataStore: ThreadRemoteDataStore,
    private val localDataStore: ThreadLocalDataStore,
) : ThreadRepository {
    override suspend fun removeThread(threadId: Long): Result<Unit, Failure> =
        localDataStore.removeThread(threadId)

    override suspend fun deleteLocalBookmark(threadId: Long): Result<Unit, Failure> =
        localDataStore.deleteLocalBookmark(threadId)

    /** A slot no ad has filled has no thread to refresh. */
    override suspend fun refreshSponsoredThread(sponsoredItemId: String): Result<Unit, Failure> =
        localDataStore.getSponsoredThreadId(sponsoredItemId)?.let { refreshThread(it) } ?: Error(Failure.NotFoundFailure)

    /**
     * The Error branch returns the remote result unchanged because its failure type already
     * matches this method's return type.
     */
    override suspend fun addBookmark(context: JsonContext, threadId: Long): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadDetails(context, threadId)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }

    override suspend fun preValidate(
        threadType: ThreadType,
        url: String?,
        code: String?,
    ): Result<ThreadNavigationResult, Failure> =
        when (val checkResult = remoteDataStore.fetchForumThreads(threadType, url, code)) {
            is Error -> checkResult
            is Success -> Success(
                when (val result = checkResult.value) {
                    is CheckResult.Valid -> ThreadNavigationResult.Valid(result.destination.toDomainRecord())
                    is CheckResult.Invalid -> result.run {
                        // The arguments are positional, so their order must match Invalid's
                        // parameters, and a null threads list stays null rather than becoming
                        // empty.
                        ThreadNavigationResult.Invalid(
                            headerTitle,
                            imageUrl,
                            title,
                            description,
                            threads?.map { it.toDomain() },
                            firstButtonInfo,
                            secondButtonInfo,
                            screenViewPixelUrl,
                        )
                    }
                }
            )
        }

    /**
     * This is the same fetch-then-store path as addBookmark but with fetchThreadSnapshot, and
     * nothing is deleted locally here.
     */
    override suspend fun removeBookmark(context: JsonContext, threadId: Long): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadSnapshot(context, threadId)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }

    /**
     * voteType goes only to the remote fetch, and whatever page that fetch returns is stored.
     */
    override suspend fun vote(context: JsonContext, threadId: Long, voteType: VoteType): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadPage(context, threadId, voteType)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }

    /**
     * refreshSponsoredThread reuses this path once it has found a thread id.
     */
    override suspend fun refreshThread(threadId: Long): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadInfo(threadId)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }
}
