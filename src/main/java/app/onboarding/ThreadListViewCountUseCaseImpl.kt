/*
 * Forwards each call to fetchThreadListViewCount, ignores the Unit parameter and returns the
 * repository's Result unchanged.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

class ThreadListViewCountUseCaseImpl(
    private val threadListViewCountRepository: ThreadListViewCountRepository,
) : ThreadListViewCountUseCase {
    override suspend fun invoke(
        params: Unit,
    ): Result<Unit, Failure> = threadListViewCountRepository.fetchThreadListViewCount()
}
