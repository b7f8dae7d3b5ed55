/*
 * Builds ApplicationUsageMonitoringViewModel from a DispatcherProvider plus nine use cases. These
 * cover the app-rating card value, thread-list view counting, group-filter and keyword-alert
 * onboarding, and the money message. Each dependency sits behind its own Provider field; get()
 * resolves all ten, null-checks them under the view model's parameter names, and constructs a new
 * view model. The static create method takes the same parameters as the constructor. Field and
 * constructor order agree throughout, but in the call to the view model the eighth and ninth
 * arguments trade places, so edits must follow the view model's own signature.
 */
package app.di;

import app.apprating.ApplicationUsageMonitoringViewModel;
import app.apprating.DecrementAppRatingCardVisibilityDefiningValue;
import app.dispatch.DispatcherProvider;
import app.moneymessage.MarkMoneyMessageAsInteractedWithUseCase;
import app.moneymessage.ShouldDisplayMoneyMessage;
import app.onboarding.GroupsOnboardingUseCase;
import app.onboarding.OnboardingStateUseCase;
import app.onboarding.OnboardingStatusUseCase;
import app.onboarding.ShouldDisplayGroupsOnboardingUseCase;
import app.onboarding.ShouldDisplayKeywordAlertsOnboardingUseCase;
import app.onboarding.ThreadListViewCountUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingViewModelFactory implements Provider<ApplicationUsageMonitoringViewModel> {
  public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;

  public final Provider<DecrementAppRatingCardVisibilityDefiningValue> decrementAppRatingCardVisibilityDefiningValueUseCaseProvider;

  public final Provider<ThreadListViewCountUseCase> incrementThreadListViewCountUseCaseProvider;

  public final Provider<GroupsOnboardingUseCase> setHasUsedGroupFilteringUseCaseProvider;

  public final Provider<ShouldDisplayMoneyMessage> shouldDisplayMoneyMessageUseCaseProvider;

  public final Provider<MarkMoneyMessageAsInteractedWithUseCase> markMoneyMessageAsInteractedWithUseCaseProvider;

  public final Provider<ShouldDisplayGroupsOnboardingUseCase> shouldDisplayGroupsOnboardingUseCaseProvider;

  /**
   * Sits eighth in the factory's fields and parameters but is passed ninth to the view model.
   */
  public final Provider<ShouldDisplayKeywordAlertsOnboardingUseCase> shouldDisplayKeywordAlertsOnboardingUseCaseProvider;

  /**
   * Typed OnboardingStatusUseCase, ninth here but passed eighth to the view model, ahead of the
   * keyword-alerts display use case.
   */
  public final Provider<OnboardingStatusUseCase> markGroupsFilteringOnboardingAsSeenUseCaseProvider;

  /**
   * Last in both orders; of the final three dependencies it is the only one whose position does
   * not move when handed to the view model.
   */
  public final Provider<OnboardingStateUseCase> markKeywordAlertsOnboardingAsSeenUseCaseProvider;

  /**
   * Stores the ten providers without calling them, so no dependency is created until get(). A null
   * dependency value can therefore only fail inside get(), never here.
   */
  public OnboardingViewModelFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider,
      Provider<DecrementAppRatingCardVisibilityDefiningValue> decrementAppRatingCardVisibilityDefiningValueUseCaseProvider,
      Provider<ThreadListViewCountUseCase> incrementThreadListViewCountUseCaseProvider,
      Provider<GroupsOnboardingUseCase> setHasUsedGroupFilteringUseCaseProvider,
      Provider<ShouldDisplayMoneyMessage> shouldDisplayMoneyMessageUseCaseProvider,
      Provider<MarkMoneyMessageAsInteractedWithUseCase> markMoneyMessageAsInteractedWithUseCaseProvider,
      Provider<ShouldDisplayGroupsOnboardingUseCase> shouldDisplayGroupsOnboardingUseCaseProvider,
      Provider<ShouldDisplayKeywordAlertsOnboardingUseCase> shouldDisplayKeywordAlertsOnboardingUseCaseProvider,
      Provider<OnboardingStatusUseCase> markGroupsFilteringOnboardingAsSeenUseCaseProvider,
      Provider<OnboardingStateUseCase> markKeywordAlertsOnboardingAsSeenUseCaseProvider) {
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
    this.decrementAppRatingCardVisibilityDefiningValueUseCaseProvider = decrementAppRatingCardVisibilityDefiningValueUseCaseProvider;
    this.incrementThreadListViewCountUseCaseProvider = incrementThreadListViewCountUseCaseProvider;
    this.setHasUsedGroupFilteringUseCaseProvider = setHasUsedGroupFilteringUseCaseProvider;
    this.shouldDisplayMoneyMessageUseCaseProvider = shouldDisplayMoneyMessageUseCaseProvider;
    this.markMoneyMessageAsInteractedWithUseCaseProvider = markMoneyMessageAsInteractedWithUseCaseProvider;
    this.shouldDisplayGroupsOnboardingUseCaseProvider = shouldDisplayGroupsOnboardingUseCaseProvider;
    this.shouldDisplayKeywordAlertsOnboardingUseCaseProvider = shouldDisplayKeywordAlertsOnboardingUseCaseProvider;
    this.markGroupsFilteringOnboardingAsSeenUseCaseProvider = markGroupsFilteringOnboardingAsSeenUseCaseProvider;
    this.markKeywordAlertsOnboardingAsSeenUseCaseProvider = markKeywordAlertsOnboardingAsSeenUseCaseProvider;
  }

  /**
   * Static creation point with the same parameter order as the constructor, to which it only
   * forwards. Any parameter added to the constructor must be added here in the same position.
   */
  public static OnboardingViewModelFactory create(Provider<DispatcherProvider> coroutineDispatcherProviderProvider,
      Provider<DecrementAppRatingCardVisibilityDefiningValue> decrementAppRatingCardVisibilityDefiningValueUseCaseProvider,
      Provider<ThreadListViewCountUseCase> incrementThreadListViewCountUseCaseProvider,
      Provider<GroupsOnboardingUseCase> setHasUsedGroupFilteringUseCaseProvider,
      Provider<ShouldDisplayMoneyMessage> shouldDisplayMoneyMessageUseCaseProvider,
      Provider<MarkMoneyMessageAsInteractedWithUseCase> markMoneyMessageAsInteractedWithUseCaseProvider,
      Provider<ShouldDisplayGroupsOnboardingUseCase> shouldDisplayGroupsOnboardingUseCaseProvider,
      Provider<ShouldDisplayKeywordAlertsOnboardingUseCase> shouldDisplayKeywordAlertsOnboardingUseCaseProvider,
      Provider<OnboardingStatusUseCase> markGroupsFilteringOnboardingAsSeenUseCaseProvider,
      Provider<OnboardingStateUseCase> markKeywordAlertsOnboardingAsSeenUseCaseProvider) {
    return new OnboardingViewModelFactory(coroutineDispatcherProviderProvider, decrementAppRatingCardVisibilityDefiningValueUseCaseProvider, incrementThreadListViewCountUseCaseProvider, setHasUsedGroupFilteringUseCaseProvider, shouldDisplayMoneyMessageUseCaseProvider, markMoneyMessageAsInteractedWithUseCaseProvider, shouldDisplayGroupsOnboardingUseCaseProvider, shouldDisplayKeywordAlertsOnboardingUseCaseProvider, markGroupsFilteringOnboardingAsSeenUseCaseProvider, markKeywordAlertsOnboardingAsSeenUseCaseProvider);
  }

  @Override
  public ApplicationUsageMonitoringViewModel get() {
    // Resolution follows field order, and every provider runs before the first null check. A
    // lookup with side effects still happens even when an earlier value is null.
    DispatcherProvider coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get();
    DecrementAppRatingCardVisibilityDefiningValue decrementAppRatingCardVisibilityDefiningValueUseCase = decrementAppRatingCardVisibilityDefiningValueUseCaseProvider.get();
    ThreadListViewCountUseCase incrementThreadListViewCountUseCase = incrementThreadListViewCountUseCaseProvider.get();
    GroupsOnboardingUseCase setHasUsedGroupFilteringUseCase = setHasUsedGroupFilteringUseCaseProvider.get();
    ShouldDisplayMoneyMessage shouldDisplayMoneyMessageUseCase = shouldDisplayMoneyMessageUseCaseProvider.get();
    MarkMoneyMessageAsInteractedWithUseCase markMoneyMessageAsInteractedWithUseCase = markMoneyMessageAsInteractedWithUseCaseProvider.get();
    ShouldDisplayGroupsOnboardingUseCase shouldDisplayGroupsOnboardingUseCase = shouldDisplayGroupsOnboardingUseCaseProvider.get();
    ShouldDisplayKeywordAlertsOnboardingUseCase shouldDisplayKeywordAlertsOnboardingUseCase = shouldDisplayKeywordAlertsOnboardingUseCaseProvider.get();
    OnboardingStatusUseCase markGroupsFilteringOnboardingAsSeenUseCase = markGroupsFilteringOnboardingAsSeenUseCaseProvider.get();
    OnboardingStateUseCase markKeywordAlertsOnboardingAsSeenUseCase = markKeywordAlertsOnboardingAsSeenUseCaseProvider.get();
    // Checks run in the same order as the lookups, so when several values are null the exception
    // names the earliest. For example, a null dispatcher provider is reported even if the last use
    // case is null too.
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(decrementAppRatingCardVisibilityDefiningValueUseCase, "decrementAppRatingCardVisibilityDefiningValueUseCase");
    Intrinsics.checkNotNullParameter(incrementThreadListViewCountUseCase, "incrementThreadListViewCountUseCase");
    Intrinsics.checkNotNullParameter(setHasUsedGroupFilteringUseCase, "setHasUsedGroupFilteringUseCase");
    Intrinsics.checkNotNullParameter(shouldDisplayMoneyMessageUseCase, "shouldDisplayMoneyMessageUseCase");
    Intrinsics.checkNotNullParameter(markMoneyMessageAsInteractedWithUseCase, "markMoneyMessageAsInteractedWithUseCase");
    Intrinsics.checkNotNullParameter(shouldDisplayGroupsOnboardingUseCase, "shouldDisplayGroupsOnboardingUseCase");
    Intrinsics.checkNotNullParameter(shouldDisplayKeywordAlertsOnboardingUseCase, "shouldDisplayKeywordAlertsOnboardingUseCase");
    Intrinsics.checkNotNullParameter(markGroupsFilteringOnboardingAsSeenUseCase, "markGroupsFilteringOnboardingAsSeenUseCase");
    Intrinsics.checkNotNullParameter(markKeywordAlertsOnboardingAsSeenUseCase, "markKeywordAlertsOnboardingAsSeenUseCase");
    // Argument order here follows the view model's constructor: the groups-filtering
    // OnboardingStatusUseCase comes eighth and the keyword-alerts display use case ninth, the
    // reverse of the factory's order. Those two types differ, so a mismatch fails at compile time
    // rather than at run time. Two positions sharing one type would not get that protection.
    return new ApplicationUsageMonitoringViewModel(coroutineDispatcherProvider, decrementAppRatingCardVisibilityDefiningValueUseCase, incrementThreadListViewCountUseCase, setHasUsedGroupFilteringUseCase, shouldDisplayMoneyMessageUseCase, markMoneyMessageAsInteractedWithUseCase, shouldDisplayGroupsOnboardingUseCase, markGroupsFilteringOnboardingAsSeenUseCase, shouldDisplayKeywordAlertsOnboardingUseCase, markKeywordAlertsOnboardingAsSeenUseCase);
  }
}
