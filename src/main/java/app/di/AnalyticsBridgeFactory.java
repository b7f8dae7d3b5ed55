/*
 * Creates the privacy-choices handler, concretely a UserPrivacyAnalyticsHelperImpl, from four
 * inputs: an AnalyticsHelper, a coroutine scope, a FirebaseAnalyticsUtilsBridge and a
 * DispatcherProvider. The instance method get() draws one value from each stored Provider and
 * passes all four to the static providePrivacyChoicesHandler. That static method null-checks the
 * values and calls the constructor. Code that already holds the four values can call the static
 * method directly and skip the providers.
 */
package app.di;

import app.analytics.transmission.AnalyticsHelper;
import app.dispatch.DispatcherProvider;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import app.zalletor.PrivacyChoicesHandler;
import app.zalletor.UserPrivacyAnalyticsHelperImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsBridgeFactory implements Provider<PrivacyChoicesHandler> {
  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Supplies a kotlinx.coroutines.CoroutineScope, which is passed through unchanged as externalScope.
   */
  public final Provider<kotlinx.coroutines.CoroutineScope> externalScopeProvider;

  public final Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider;

  public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;

  public AnalyticsBridgeFactory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<kotlinx.coroutines.CoroutineScope> externalScopeProvider,
      Provider<FirebaseAnalyticsUtilsBridge> firebaseAnalyticsUtilsBridgeProvider,
      Provider<DispatcherProvider> coroutineDispatcherProviderProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.firebaseAnalyticsUtilsBridgeProvider = firebaseAnalyticsUtilsBridgeProvider;
    this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
  }

  /**
   * Checks run in argument order, and each throws an exception naming its parameter. So when
   * several values are null, only the first is reported: analyticsHelper before externalScope, and
   * so on. The result is a new object typed as the PrivacyChoicesHandler interface.
   */
  public static PrivacyChoicesHandler providePrivacyChoicesHandler(AnalyticsHelper analyticsHelper,
      kotlinx.coroutines.CoroutineScope externalScope, FirebaseAnalyticsUtilsBridge firebaseAnalyticsUtilsBridge,
      DispatcherProvider coroutineDispatcherProvider) {
    Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
    Intrinsics.checkNotNullParameter(externalScope, "externalScope");
    Intrinsics.checkNotNullParameter(firebaseAnalyticsUtilsBridge, "firebaseAnalyticsUtilsBridge");
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    return new UserPrivacyAnalyticsHelperImpl(analyticsHelper, externalScope, firebaseAnalyticsUtilsBridge, coroutineDispatcherProvider);
  }

  @Override
  public PrivacyChoicesHandler get() {
    // Java evaluates these arguments left to right, so all four providers are called before any
    // null check. Nothing is cached, and each call returns a separate handler.
    return providePrivacyChoicesHandler(analyticsHelperProvider.get(), externalScopeProvider.get(), firebaseAnalyticsUtilsBridgeProvider.get(), coroutineDispatcherProviderProvider.get());
  }
}
