/*
 * Builds OnboardingStateUseCaseImpl over an OnboardingStateRepository, with a new use case per
 * get() call. This is a different repository type from the OnboardingRepository used by the
 * group-filtering onboarding factories.
 */
package app.di;

import app.onboarding.OnboardingStateRepository;
import app.onboarding.OnboardingStateUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class KeywordAlertsOnboardingFactory implements Provider<OnboardingStateUseCaseImpl> {
  public final Provider<OnboardingStateRepository> keywordAlertsOnboardingRepositoryProvider;

  public KeywordAlertsOnboardingFactory(Provider<OnboardingStateRepository> keywordAlertsOnboardingRepositoryProvider) {
    this.keywordAlertsOnboardingRepositoryProvider = keywordAlertsOnboardingRepositoryProvider;
  }

  @Override
  public OnboardingStateUseCaseImpl get() {
    OnboardingStateRepository keywordAlertsOnboardingRepository = keywordAlertsOnboardingRepositoryProvider.get();
    // A null repository throws, naming keywordAlertsOnboardingRepository.
    Intrinsics.checkNotNullParameter(keywordAlertsOnboardingRepository, "keywordAlertsOnboardingRepository");
    return new OnboardingStateUseCaseImpl(keywordAlertsOnboardingRepository);
  }
}
