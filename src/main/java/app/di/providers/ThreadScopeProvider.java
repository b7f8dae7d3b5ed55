/*
 * Builds a new AnalyticsEventRepositoryImpl on each get() from a coroutine scope, a dispatcher
 * provider, a TimeSource, an AnalyticsEventDao and an AnalyticsService. All five are resolved from
 * providers and null-checked first. Each repository also gets its own fresh SharedFlowImpl, so two
 * repositories built here never share an event stream. With no replay, a collector that starts
 * late sees none of the earlier events. When the flow has no subscribers, an emit does not suspend
 * and the value is dropped.
 */
package app.di.providers;

import app.analytics.AnalyticsEventRepositoryImpl;
import app.analytics.dao.AnalyticsEventDao;
import app.analytics.network.AnalyticsService;
import app.paging.TimeSource;
import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;

public final class ThreadScopeProvider implements Provider {

  public ThreadScopeProvider(Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<TimeSource> timeProviderProvider,
      Provider<AnalyticsEventDao> analyticsDaoProvider,
      Provider<AnalyticsService> trackingPixelServiceProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.analyticsDaoProvider = analyticsDaoProvider;
    this.trackingPixelServiceProvider = trackingPixelServiceProvider;
  }

  @Override
  public Object get() {
    // All five providers are called before any check, so every dependency is created even when an
    // earlier one is null.
    CoroutineScope coroutineScope = scopeProvider.get();
    DispatcherProvider coroutineDispatcherProvider = dispatcherProvider.get();
    TimeSource timeProvider = timeProviderProvider.get();
    AnalyticsEventDao analyticsDao = analyticsDaoProvider.get();
    AnalyticsService trackingPixelEventRetrofitService = trackingPixelServiceProvider.get();
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    Intrinsics.checkNotNullParameter(analyticsDao, "analyticsDao");
    Intrinsics.checkNotNullParameter(trackingPixelEventRetrofitService, "trackingPixelEventRetrofitService");
    // Shared event flow with no replay and no extra buffer; emitters suspend when it is full
    return new AnalyticsEventRepositoryImpl(coroutineScope, coroutineDispatcherProvider, timeProvider, analyticsDao, trackingPixelEventRetrofitService, new SharedFlowImpl(0, 0, BufferOverflow.SUSPEND));
  }

  public final Provider<CoroutineScope> scopeProvider;

  public final Provider<DispatcherProvider> dispatcherProvider;

  public final Provider<TimeSource> timeProviderProvider;

  /**
   * Source of the DAO handed to the repository; it is asked again on each get().
   */
  public final Provider<AnalyticsEventDao> analyticsDaoProvider;

  public final Provider<AnalyticsService> trackingPixelServiceProvider;
}
