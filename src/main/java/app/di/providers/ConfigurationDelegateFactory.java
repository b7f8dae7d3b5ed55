/*
 * Assembles a ConfigurationSyncCoordinator from a coroutine scope, a ConfigurationDelegate and two
 * preference wrappers. The factory stores only the four providers. Each get() resolves all four in
 * declaration order, checks each for null, and passes them to a new coordinator in that same
 * order.
 */
package app.di.providers;

import app.common.ApplicationSharedPreferencesWrapper;
import app.data.cursor.ConfigurationSyncCoordinator;
import app.startup.ConfigurationDelegate;
import app.account.prefs.AppPreferences;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ConfigurationDelegateFactory implements Provider {
  /**
   * Scope handed to the coordinator; whether coordinators share it depends on how this provider is
   * bound.
   */
  private final Provider<CoroutineScope> coroutineScope;

  private final Provider<ConfigurationDelegate> configurationDelegate;

  private final Provider<ApplicationSharedPreferencesWrapper> applicationSharedPreferencesWrapper;

  /**
   * Yields an AppPreferences, passed as the coordinator's fourth argument after the
   * application-wide wrapper.
   */
  private final Provider<AppPreferences> pepperSharedPreferencesWrapper;

  public ConfigurationDelegateFactory(
      Provider<CoroutineScope> coroutineScope,
      Provider<ConfigurationDelegate> configurationDelegate,
      Provider<ApplicationSharedPreferencesWrapper> applicationSharedPreferencesWrapper,
      Provider<AppPreferences> pepperSharedPreferencesWrapper) {
    this.coroutineScope = coroutineScope;
    this.configurationDelegate = configurationDelegate;
    this.applicationSharedPreferencesWrapper = applicationSharedPreferencesWrapper;
    this.pepperSharedPreferencesWrapper = pepperSharedPreferencesWrapper;
  }

  @Override
  public Object get() {
    CoroutineScope coroutineScope = this.coroutineScope.get();
    ConfigurationDelegate configurationDelegate = this.configurationDelegate.get();
    ApplicationSharedPreferencesWrapper applicationSharedPreferencesWrapper = this.applicationSharedPreferencesWrapper.get();
    AppPreferences pepperSharedPreferencesWrapper = this.pepperSharedPreferencesWrapper.get();
    // Each check throws with the named parameter if its value is null, so a coordinator is never
    // made with a missing part.
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    Intrinsics.checkNotNullParameter(configurationDelegate, "configurationDelegate");
    Intrinsics.checkNotNullParameter(applicationSharedPreferencesWrapper, "applicationSharedPreferencesWrapper");
    Intrinsics.checkNotNullParameter(pepperSharedPreferencesWrapper, "pepperSharedPreferencesWrapper");
    return new ConfigurationSyncCoordinator(coroutineScope, configurationDelegate, applicationSharedPreferencesWrapper, pepperSharedPreferencesWrapper);
  }
}
