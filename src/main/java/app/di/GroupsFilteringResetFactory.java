/*
 * Creates GroupsOnboardingUseCaseImpl from the OnboardingRepository supplied by the provider, with
 * a new use case per get() call.
 */
package app.di;

import app.onboarding.GroupsOnboardingUseCaseImpl;
import app.onboarding.OnboardingRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupsFilteringResetFactory implements Provider<GroupsOnboardingUseCaseImpl> {
  public final Provider<OnboardingRepository> groupsFilteringUsageRepositoryProvider;

  public GroupsFilteringResetFactory(Provider<OnboardingRepository> groupsFilteringUsageRepositoryProvider) {
    this.groupsFilteringUsageRepositoryProvider = groupsFilteringUsageRepositoryProvider;
  }

  @Override
  public GroupsOnboardingUseCaseImpl get() {
    OnboardingRepository groupsFilteringUsageRepository = groupsFilteringUsageRepositoryProvider.get();
    // Construction stops with an exception naming groupsFilteringUsageRepository if the provider
    // returns null.
    Intrinsics.checkNotNullParameter(groupsFilteringUsageRepository, "groupsFilteringUsageRepository");
    return new GroupsOnboardingUseCaseImpl(groupsFilteringUsageRepository);
  }
}
