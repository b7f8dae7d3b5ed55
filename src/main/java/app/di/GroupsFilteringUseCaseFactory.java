/*
 * Wraps the OnboardingRepository from the injected provider in a new OnboardingStatusUseCaseImpl
 * each time get() is called.
 */
package app.di;

import app.onboarding.OnboardingRepository;
import app.onboarding.OnboardingStatusUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupsFilteringUseCaseFactory implements Provider<OnboardingStatusUseCaseImpl> {
  public final Provider<OnboardingRepository> groupsFilteringUsageRepositoryProvider;

  public GroupsFilteringUseCaseFactory(Provider<OnboardingRepository> groupsFilteringUsageRepositoryProvider) {
    this.groupsFilteringUsageRepositoryProvider = groupsFilteringUsageRepositoryProvider;
  }

  @Override
  public OnboardingStatusUseCaseImpl get() {
    OnboardingRepository groupsFilteringUsageRepository = groupsFilteringUsageRepositoryProvider.get();
    // Fails with an exception naming groupsFilteringUsageRepository when the repository is null,
    // so no use case exists without one.
    Intrinsics.checkNotNullParameter(groupsFilteringUsageRepository, "groupsFilteringUsageRepository");
    return new OnboardingStatusUseCaseImpl(groupsFilteringUsageRepository);
  }
}
