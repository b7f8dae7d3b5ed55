package app.data.keyword

import app.model.Failure
import app.onboarding.KeywordAlertStore
import app.onboarding.OnboardingStateRepository
import app.paging.Result

/**
 * The keyword alerts onboarding over its store: marking it seen and reading whether it was.
 */
class KeywordAlertStoreImpl(
    private val store: KeywordAlertStore,
) : OnboardingStateRepository {
    override suspend fun fetchOnboardingState(): Result<Unit, Failure> = store.setHasSeenKeywordAlertsOnboarding()

    override suspend fun fetchKeywordAlertsOnboardingShown(): Result<Boolean, Failure> = store.hasSeenKeywordAlertsOnboarding()
}
