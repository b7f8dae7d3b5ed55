/*
 * Hides a pinned thread by passing its id straight to the repository's setThreadHidden and
 * returning that result.
 */
package app.thread.list.pinned

import app.model.Failure
import app.paging.Result
import app.thread.list.ThreadListRepository

class HidePinnedThreadImpl(
    private val threadListRepository: ThreadListRepository
) : HidePinnedThreadUseCase {

    override suspend fun invoke(params: Long): Result<Unit, Failure> =
        threadListRepository.setThreadHidden(params)
}
