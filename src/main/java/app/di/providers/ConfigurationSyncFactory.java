/*
 * Supplies the network stack with a ConfigurationChangeInterceptor built from a change listener, a
 * LorlazaStore and a TimeSource. The fields hold providers, not values. Each dependency is
 * resolved lazily at get() time, then null-checked, then passed in a fixed order.
 */
package app.di.providers;

import app.lorlaza.remote.LorlazaStore;
import app.network.interceptor.ConfigurationChangeInterceptor;
import app.network.interceptor.ConfigurationChangeListener;
import app.paging.TimeSource;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a ConfigurationChangeInterceptor from a change listener, a LorlazaStore and a TimeSource.
 * Every get() call returns a new interceptor.
 */
public final class ConfigurationSyncFactory implements Provider {
  /**
   * Supplies the ConfigurationChangeListener that is passed as the interceptor's first argument.
   */
  private final Provider<ConfigurationChangeListener> configurationSyncScheduler;

  /**
   * LorlazaStore provider, passed second.
   */
  private final Provider<LorlazaStore> pepperSharedPreferencesWrapperBridge;

  /**
   * Supplies the TimeSource that is passed as the third argument.
   */
  private final Provider<TimeSource> timeProvider;

  public ConfigurationSyncFactory(
      Provider<ConfigurationChangeListener> configurationSyncScheduler,
      Provider<LorlazaStore> pepperSharedPreferencesWrapperBridge,
      Provider<TimeSource> timeProvider) {
    this.configurationSyncScheduler = configurationSyncScheduler;
    this.pepperSharedPreferencesWrapperBridge = pepperSharedPreferencesWrapperBridge;
    this.timeProvider = timeProvider;
  }

  @Override
  public Object get() {
    ConfigurationChangeListener configurationSyncScheduler = this.configurationSyncScheduler.get();
    LorlazaStore pepperSharedPreferencesWrapperBridge = this.pepperSharedPreferencesWrapperBridge.get();
    TimeSource timeProvider = this.timeProvider.get();
    // These checks run only after all three providers have answered; any null stops construction
    // with an exception naming that parameter.
    Intrinsics.checkNotNullParameter(configurationSyncScheduler, "configurationSyncScheduler");
    Intrinsics.checkNotNullParameter(pepperSharedPreferencesWrapperBridge, "pepperSharedPreferencesWrapperBridge");
    Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
    return new ConfigurationChangeInterceptor(configurationSyncScheduler, pepperSharedPreferencesWrapperBridge, timeProvider);
  }
}
