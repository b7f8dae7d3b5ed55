/*
 * Constructs SelectableGroupListViewModel from a DispatcherProvider, a GetDefaultGroupList use
 * case, an AnalyticsEventSender and an IdProvider, taken from providers when get() runs. The
 * wiring matches DefaultGroupListAnalyticsFactory step for step; only the constructed class
 * differs.
 */
package app.di;

import app.analytics.dispatch.AnalyticsEventSender;
import app.dispatch.DispatcherProvider;
import app.model.group.GetDefaultGroupList;
import app.groups.list.SelectableGroupListViewModel;
import app.presentation.adapter.IdProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ForumDefaultGroupsFactory implements Provider<SelectableGroupListViewModel> {
  public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;

  public final Provider<GetDefaultGroupList> getDefaultGroupListUseCaseProvider;

  public final Provider<AnalyticsEventSender> analyticsDispatcherProvider;

  /**
   * Supplies the IdProvider handed to the view model as its last argument.
   */
  public final Provider<IdProvider> uniqueIdProviderProvider;

  public ForumDefaultGroupsFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider,
      Provider<GetDefaultGroupList> getDefaultGroupListUseCaseProvider,
      Provider<AnalyticsEventSender> analyticsDispatcherProvider, Provider<IdProvider> uniqueIdProviderProvider) {
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
    this.getDefaultGroupListUseCaseProvider = getDefaultGroupListUseCaseProvider;
    this.analyticsDispatcherProvider = analyticsDispatcherProvider;
    this.uniqueIdProviderProvider = uniqueIdProviderProvider;
  }

  @Override
  public SelectableGroupListViewModel get() {
    // Lookups follow the constructor order and all happen before the null checks. So a null early
    // value is reported only after the remaining providers have been called.
    DispatcherProvider coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get();
    GetDefaultGroupList getDefaultGroupListUseCase = getDefaultGroupListUseCaseProvider.get();
    AnalyticsEventSender analyticsDispatcher = analyticsDispatcherProvider.get();
    IdProvider uniqueIdProvider = uniqueIdProviderProvider.get();
    // Each failing check throws with the view model's parameter name, and the first null in this
    // order is the one named.
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(getDefaultGroupListUseCase, "getDefaultGroupListUseCase");
    Intrinsics.checkNotNullParameter(analyticsDispatcher, "analyticsDispatcher");
    Intrinsics.checkNotNullParameter(uniqueIdProvider, "uniqueIdProvider");
    // A new view model is built on every call, and nothing is cached.
    return new SelectableGroupListViewModel(coroutineDispatcherProvider, getDefaultGroupListUseCase, analyticsDispatcher, uniqueIdProvider);
  }
}
