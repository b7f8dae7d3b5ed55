/*
 * Wraps an injected key string in a new HardwareIdInterceptor on every get() call.
 */
package app.di.providers;

import app.network.interceptor.HardwareIdInterceptor;
import javax.inject.Provider;

public final class ConfigurationKeyFactory implements Provider {
  private final Provider<String> key;

  public ConfigurationKeyFactory(Provider<String> key) {
    this.key = key;
  }

  @Override
  public Object get() {
    // The key is read fresh from its provider on each call.
    String key = this.key.get();
    return new HardwareIdInterceptor(key);
  }
}
