/*
 * Creates a ShouldDisplayKeywordAlertsOnboardingUseCaseImpl from an OnboardingStateRepository and
 * an IsUserAuthenticatedUseCase, both pulled from providers on every get(). Through the raw
 * Provider interface the result is typed as Object, so the caller casts it.
 */
package app.di;

import app.model.auth.IsUserAuthenticatedUseCase;
import app.onboarding.OnboardingStateRepository;
import app.onboarding.ShouldDisplayKeywordAlertsOnboardingUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class KeywordAlertsOnboardingFactory2 implements Provider {
    /**
     * The field is named for keyword-alerts onboarding but is typed as the general
     * OnboardingStateRepository.
     */
    public final Provider<OnboardingStateRepository> keywordAlertsOnboardingRepository;
    public final Provider<IsUserAuthenticatedUseCase> isUserAuthenticatedUseCase;

    public KeywordAlertsOnboardingFactory2(Provider<OnboardingStateRepository> keywordAlertsOnboardingRepository, Provider<IsUserAuthenticatedUseCase> isUserAuthenticatedUseCase) {
        this.keywordAlertsOnboardingRepository = keywordAlertsOnboardingRepository;
        this.isUserAuthenticatedUseCase = isUserAuthenticatedUseCase;
    }

    @Override
    public Object get() {
        // Both providers are called before either value is checked. A null repository is therefore
        // reported only after the authentication use case has also been obtained.
        OnboardingStateRepository onboardingStateRepository = keywordAlertsOnboardingRepository.get();
        IsUserAuthenticatedUseCase authenticatedUseCase = isUserAuthenticatedUseCase.get();
        Intrinsics.checkNotNullParameter(onboardingStateRepository, "keywordAlertsOnboardingRepository");
        Intrinsics.checkNotNullParameter(authenticatedUseCase, "isUserAuthenticatedUseCase");
        // The constructor takes the onboarding repository first and the authentication use case
        // second.
        return new ShouldDisplayKeywordAlertsOnboardingUseCaseImpl(onboardingStateRepository, authenticatedUseCase);
    }
}
