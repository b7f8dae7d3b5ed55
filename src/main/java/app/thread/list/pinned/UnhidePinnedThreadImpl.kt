/*
 * Undoes a hide by passing the thread id to the repository's pinThread and returning that result
 * unchanged.
 */
package app.thread.list.pinned

import app.model.Failure
import app.paging.Result
import app.thread.list.ThreadListRepository

class UnhidePinnedThreadImpl(
    private val threadListRepository: ThreadListRepository
) : UnhidePinnedThreadUseCase {

    override suspend fun invoke(params: Long): Result<Unit, Failure> =
        threadListRepository.pinThread(params)
}
