/*
 * Decides whether the keyword alerts onboarding should be shown from the shown flag and the user's
 * authentication status, and always answers Success. Both reads run every time, one after the
 * other. Each failed read is replaced by a fallback instead of being passed on.
 */
package app.onboarding

import app.model.Failure
import app.model.auth.IsUserAuthenticatedUseCase
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success
import app.ixdetix.valueOrDefault as getOrDefault

class ShouldDisplayKeywordAlertsOnboardingUseCaseImpl(
    private val onboardingStateRepository: OnboardingStateRepository,
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
) : ShouldDisplayKeywordAlertsOnboardingUseCase {
    override suspend fun invoke(
        params: Unit,
    ): Result<Boolean, Failure> = shouldDisplayKeywordAlertsOnboarding()

    suspend fun shouldDisplayKeywordAlertsOnboarding(): Result<Boolean, Failure> {
        // Onboarding is shown only when not yet shown and the user is authenticated
        val keywordAlertsOnboardingNotShown =
            when (val shown = onboardingStateRepository.fetchKeywordAlertsOnboardingShown()) {
                is Success -> Success(!shown.value)
                is Error -> shown
            }.getOrDefault(true)

        // If the authentication check fails, it falls back to false, which hides the onboarding
        // whatever the shown flag says.
        val userAuthenticated = isUserAuthenticated.invoke(Unit).getOrDefault(false)

        // For example, if the shown read fails and the user is authenticated, this gives true &&
        // true, which is true.
        return Success(keywordAlertsOnboardingNotShown && userAuthenticated)
    }
}
