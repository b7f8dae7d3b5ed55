/*
 * Returns a new OcularOnClickEventMapperImpl per get() call and takes no inputs.
 */
package app.di.providers;

import app.api.mapper.OcularOnClickEventMapperImpl;
import javax.inject.Provider;

public final class ScreenMapperFactory implements Provider {
  @Override
  public Object get() {
    return new OcularOnClickEventMapperImpl();
  }

  public static final class Holder {
    /**
     * One factory instance, shared by all readers of Holder.INSTANCE.
     */
    public static final ScreenMapperFactory INSTANCE = new ScreenMapperFactory();
  }
}
