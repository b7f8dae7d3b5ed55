/*
 * Creates a new UnreadNotificationInterceptor from an AnalyticsReportStore, a CoroutineScope and a
 * DispatcherProvider. Each is pulled from its own upstream provider whenever get is called.
 */
package app.di.providers;

import app.analytics.report.AnalyticsReportStore;
import app.dispatch.DispatcherProvider;
import app.network.interceptor.UnreadNotificationInterceptor;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class UserActivityCountersRepositoryProvider implements Provider {
   public final Provider<AnalyticsReportStore> localDataStoreProvider;
   public final Provider<CoroutineScope> externalScopeProvider;
   public final Provider<DispatcherProvider> dispatcherProvider;

   public UserActivityCountersRepositoryProvider(Provider<AnalyticsReportStore> localDataStoreProvider, Provider<CoroutineScope> externalScopeProvider, Provider<DispatcherProvider> dispatcherProvider) {
      this.localDataStoreProvider = localDataStoreProvider;
      this.externalScopeProvider = externalScopeProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   @Override
   public Object get() {
      AnalyticsReportStore localDataStore = this.localDataStoreProvider.get();
      // The scope is not created here; its lifetime and cancellation are owned by whoever supplies
      // it.
      CoroutineScope externalScope = this.externalScopeProvider.get();
      DispatcherProvider dispatchers = this.dispatcherProvider.get();
      // All three values are fetched before these checks run. Each label is what a null failure
      // reports, for example userActivityCountersLocalDataStore for the store.
      Intrinsics.checkNotNullParameter(localDataStore, "userActivityCountersLocalDataStore");
      Intrinsics.checkNotNullParameter(externalScope, "externalScope");
      Intrinsics.checkNotNullParameter(dispatchers, "dispatcherProvider");
      return new UnreadNotificationInterceptor(localDataStore, externalScope, dispatchers);
   }

}
