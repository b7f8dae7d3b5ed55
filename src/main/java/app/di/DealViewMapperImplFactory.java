/*
 * Returns a new DealViewMapperImpl, which takes no dependencies, on each get().
 */
package app.di;

import app.deal.mapper.DealViewMapperImpl;
import javax.inject.Provider;

public final class DealViewMapperImplFactory
    implements Provider<DealViewMapperImpl> {
  @Override
  public DealViewMapperImpl get() {
    return new DealViewMapperImpl();
  }

  /**
   * Keeps one stateless factory for all callers, created by the JVM on first use of this holder.
   */
  public static final class InstanceHolder {
    public static final DealViewMapperImplFactory INSTANCE = new DealViewMapperImplFactory();
  }
}
