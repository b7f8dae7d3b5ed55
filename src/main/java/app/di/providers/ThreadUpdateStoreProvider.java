/*
 * Returns a new SectionToLayoutItemMapperImpl on each get(); it needs no dependencies.
 */
package app.di.providers;

import app.search.display.convert.SectionToLayoutItemMapperImpl;
import javax.inject.Provider;

public final class ThreadUpdateStoreProvider implements Provider {

  /**
   * Shared provider, created on first use of the holder.
   */
  public static final class InstanceHolder {
    public static final ThreadUpdateStoreProvider instance = new ThreadUpdateStoreProvider();
  }

  @Override
  public Object get() {
    return new SectionToLayoutItemMapperImpl();
  }
}
