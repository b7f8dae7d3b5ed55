/*
 * Creates a new VoidJsonAdapter on every get(); there are no dependencies.
 */
package app.di.providers;

import com.pelnono.network.adapter.VoidJsonAdapter;
import javax.inject.Provider;

public final class VoidAdapterProvider implements Provider {

  /**
   * Single provider, built lazily on first access.
   */
  public static final class InstanceHolder {
    public static final VoidAdapterProvider instance = new VoidAdapterProvider();
  }

  @Override
  public Object get() {
    return new VoidJsonAdapter();
  }
}
