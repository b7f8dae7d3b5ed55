/*
 * Creates a new LorlazaMessageListMapperImpl per get(), with no dependencies to resolve.
 */
package app.di.providers;

import app.api.mapper.LorlazaMessageListMapperImpl;
import javax.inject.Provider;

public final class LorlazaStoreTwoProvider implements Provider {

  /**
   * Lazily initialized shared provider.
   */
  public static final class InstanceHolder {
    public static final LorlazaStoreTwoProvider instance = new LorlazaStoreTwoProvider();
  }

  @Override
  public Object get() {
    return new LorlazaMessageListMapperImpl();
  }
}
