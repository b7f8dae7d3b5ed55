/*
 * Returns a fresh SectionToNullableItemListMapperImpl on each get(); no dependencies are needed.
 */
package app.di.providers;

import app.search.display.convert.SectionToNullableItemListMapperImpl;
import javax.inject.Provider;

public final class PinnedStoreProvider implements Provider {

  /**
   * Shared provider, created when the holder is first touched.
   */
  public static final class InstanceHolder {
    public static final PinnedStoreProvider instance = new PinnedStoreProvider();
  }

  @Override
  public Object get() {
    return new SectionToNullableItemListMapperImpl();
  }
}
