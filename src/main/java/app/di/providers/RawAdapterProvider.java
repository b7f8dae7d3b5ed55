/*
 * Creates a new RawJsonAdapter on every get(), with no dependencies.
 */
package app.di.providers;

import com.pelnono.network.adapter.RawJsonAdapter;
import javax.inject.Provider;

public final class RawAdapterProvider implements Provider {

  /**
   * Single provider instance, initialized lazily.
   */
  public static final class InstanceHolder {
    public static final RawAdapterProvider instance = new RawAdapterProvider();
  }

  @Override
  public Object get() {
    return new RawJsonAdapter();
  }
}
