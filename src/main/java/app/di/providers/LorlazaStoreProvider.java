/*
 * Returns the same NetworkHeaders.INSTANCE object on every get(), so all callers share one
 * instance.
 */
package app.di.providers;

import app.network.header.NetworkHeaders;
import javax.inject.Provider;

public final class LorlazaStoreProvider implements Provider {

  public static final class InstanceHolder {
    public static final LorlazaStoreProvider instance = new LorlazaStoreProvider();
  }

  @Override
  public Object get() {
    return NetworkHeaders.INSTANCE;
  }
}
