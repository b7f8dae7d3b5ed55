/*
 * Constructs GroupListViewModel from a DispatcherProvider, a GetDefaultGroupList use case, an
 * AnalyticsEventSender and an IdProvider. get() resolves the four providers, null-checks each
 * under the view model's parameter name, and passes them on in the same order.
 * ForumDefaultGroupsFactory takes the same four inputs in the same order, so the two factories
 * differ only in the class they construct.
 */
package app.di;

import app.analytics.dispatch.AnalyticsEventSender;
import app.dispatch.DispatcherProvider;
import app.model.group.GetDefaultGroupList;
import app.groups.list.GroupListViewModel;
import app.presentation.adapter.IdProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultGroupListAnalyticsFactory implements Provider<GroupListViewModel> {
  public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;

  public final Provider<GetDefaultGroupList> getDefaultGroupListUseCaseProvider;

  public final Provider<AnalyticsEventSender> analyticsDispatcherProvider;

  public final Provider<IdProvider> uniqueIdProviderProvider;

  public DefaultGroupListAnalyticsFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider,
      Provider<GetDefaultGroupList> getDefaultGroupListUseCaseProvider,
      Provider<AnalyticsEventSender> analyticsDispatcherProvider, Provider<IdProvider> uniqueIdProviderProvider) {
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
    this.getDefaultGroupListUseCaseProvider = getDefaultGroupListUseCaseProvider;
    this.analyticsDispatcherProvider = analyticsDispatcherProvider;
    this.uniqueIdProviderProvider = uniqueIdProviderProvider;
  }

  @Override
  public GroupListViewModel get() {
    // Values are fetched in constructor order, and every provider runs before any null check. So a
    // null from the first provider is reported only after the other three lookups have happened.
    DispatcherProvider coroutineDispatcherProvider = coroutineDispatcherProviderProvider.get();
    GetDefaultGroupList getDefaultGroupListUseCase = getDefaultGroupListUseCaseProvider.get();
    AnalyticsEventSender analyticsDispatcher = analyticsDispatcherProvider.get();
    IdProvider uniqueIdProvider = uniqueIdProviderProvider.get();
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(getDefaultGroupListUseCase, "getDefaultGroupListUseCase");
    Intrinsics.checkNotNullParameter(analyticsDispatcher, "analyticsDispatcher");
    Intrinsics.checkNotNullParameter(uniqueIdProvider, "uniqueIdProvider");
    // No instance is cached, and each call yields a new view model.
    return new GroupListViewModel(coroutineDispatcherProvider, getDefaultGroupListUseCase, analyticsDispatcher, uniqueIdProvider);
  }
}
