/*
 * Builds ShouldDisplayGroupsOnboardingUseCaseImpl over an OnboardingRepository.
 * GroupsFilteringResetFactory and GroupsFilteringUseCaseFactory consume the same repository type,
 * so all three use cases see one state when the provider returns one instance.
 */
package app.di;

import app.onboarding.OnboardingRepository;
import app.onboarding.ShouldDisplayGroupsOnboardingUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupsFilteringHelperFactory implements Provider<ShouldDisplayGroupsOnboardingUseCaseImpl> {
  public final Provider<OnboardingRepository> groupsFilteringUsageRepositoryProvider;

  public GroupsFilteringHelperFactory(Provider<OnboardingRepository> groupsFilteringUsageRepositoryProvider) {
    this.groupsFilteringUsageRepositoryProvider = groupsFilteringUsageRepositoryProvider;
  }

  @Override
  public ShouldDisplayGroupsOnboardingUseCaseImpl get() {
    OnboardingRepository groupsFilteringUsageRepository = groupsFilteringUsageRepositoryProvider.get();
    // A null repository throws, naming groupsFilteringUsageRepository, before construction.
    Intrinsics.checkNotNullParameter(groupsFilteringUsageRepository, "groupsFilteringUsageRepository");
    return new ShouldDisplayGroupsOnboardingUseCaseImpl(groupsFilteringUsageRepository);
  }
}
