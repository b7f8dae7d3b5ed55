/*
 * Runs the use case by returning the Result of the repository's fetchOnboardingStatus unchanged,
 * with no mapping or fallback.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

class GroupsOnboardingUseCaseImpl(
    private val onboardingRepository: OnboardingRepository,
) : GroupsOnboardingUseCase {
    override suspend fun invoke(
        params: Unit,
    ): Result<Unit, Failure> = onboardingRepository.fetchOnboardingStatus()
}
