/*
 * Passes the call to fetchOnboardingState and returns its Result as it is, so any Failure reaches
 * the caller.
 */
package app.onboarding

import app.model.Failure
import app.paging.Result

class OnboardingStateUseCaseImpl(
    private val onboardingStateRepository: OnboardingStateRepository,
) : OnboardingStateUseCase {
    override suspend fun invoke(
        params: Unit,
    ): Result<Unit, Failure> = onboardingStateRepository.fetchOnboardingState()
}
