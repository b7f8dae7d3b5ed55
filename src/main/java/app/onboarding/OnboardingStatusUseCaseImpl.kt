/*
 * Returns the Result of fetchGroupsOnboardingStatus unchanged, so any Failure from the repository
 * reaches the caller.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

class OnboardingStatusUseCaseImpl(
    private val onboardingRepository: OnboardingRepository,
) : OnboardingStatusUseCase {
    override suspend fun invoke(
        params: Unit,
    ): Result<Unit, Failure> = onboardingRepository.fetchGroupsOnboardingStatus()
}
