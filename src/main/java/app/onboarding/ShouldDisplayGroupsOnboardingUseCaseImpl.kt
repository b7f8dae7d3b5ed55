/*
 * Decides whether the groups onboarding should be shown by combining the eligible and shown flags
 * from the repository. Both reads run in order. A failed read falls back to a default value
 * instead of being passed on.
 */
package app.onboarding

import app.model.Failure
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success
import app.ixdetix.valueOrDefault as getOrDefault

class ShouldDisplayGroupsOnboardingUseCaseImpl(
    private val onboardingRepository: OnboardingRepository,
) : ShouldDisplayGroupsOnboardingUseCase {
    override suspend fun invoke(
        params: Unit,
    ): Result<Boolean, Failure> = shouldDisplayGroupsOnboarding()

    suspend fun shouldDisplayGroupsOnboarding(): Result<Boolean, Failure> {
        // If the eligibility read fails, it counts as false, so an error here hides the
        // onboarding.
        val groupsOnboardingEligible = onboardingRepository.fetchGroupsOnboardingEligible().getOrDefault(false)

        // Onboarding is shown only when eligible and not yet shown
        val groupsOnboardingNotShown = when (val shown = onboardingRepository.fetchGroupsOnboardingShown()) {
            is Success -> Success(!shown.value)
            is Error -> shown
        }.getOrDefault(true)

        // The result is always Success. For example, eligible true and shown false gives true. If
        // the shown read fails, not-shown defaults to true and eligibility alone decides.
        return Success(groupsOnboardingEligible && groupsOnboardingNotShown)
    }
}
