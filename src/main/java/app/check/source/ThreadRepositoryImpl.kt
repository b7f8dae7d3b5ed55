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
import app.thread.ThreadType
import app.thread.navigation.ThreadNavigationResult
import app.thread.vote.VoteType

/**
 * Each remote-backed method writes to the local store only after a remote Success. An Error is
 * returned unchanged and leaves local data untouched.
 */
internal class ThreadRepositoryImpl(
    private val remoteDataStore: ThreadRemoteDataStore,
    private val localDataStore: ThreadLocalDataStore,
) : ThreadRepository {
    /**
     * This call is local only and makes no remote request.
     */
    override suspend fun purgeExpiredThreads(timestamp: Long): Result<Unit, Failure> =
        localDataStore.purgeExpiredThreads(timestamp)

    override suspend fun addThreadToBookmarks(context: JsonContext, userId: Long): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadDetails(context, userId)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }

    /**
     * Only a remote Error is passed through. Both check outcomes come back as Success, with
     * Invalid carrying its screen content.
     */
    override suspend fun preValidate(
        threadType: ThreadType,
        jumpId: String,
        subcategory: String,
    ): Result<ThreadNavigationResult, Failure> =
        when (val checkResult = remoteDataStore.fetchForumThreads(threadType, jumpId, subcategory)) {
            is Error -> checkResult
            is Success -> Success(
                when (val result = checkResult.value) {
                    is CheckResult.Valid -> ThreadNavigationResult.Valid(result.destination.toDomainRecord())
                    is CheckResult.Invalid -> result.run {
                        // Arguments are positional, so their order must match the Invalid
                        // constructor. A null threads list stays null and is not turned into an
                        // empty list.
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
     * This stores the fetched snapshot, the same step the bookmark-adding path takes.
     */
    override suspend fun removeThreadFromBookmarks(context: JsonContext, userId: Long): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadSnapshot(context, userId)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }

    override suspend fun voteOnThread(context: JsonContext, userId: Long, voteType: VoteType): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadPage(context, userId, voteType)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }

    override suspend fun fetchThread(userId: Long): Result<Unit, Failure> =
        when (val result = remoteDataStore.fetchThreadInfo(userId)) {
            is Error -> result
            is Success -> localDataStore.storeThreadSnapshot(result.value)
        }
}
