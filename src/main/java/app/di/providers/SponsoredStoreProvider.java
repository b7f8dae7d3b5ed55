/*
 * Creates a new RankedSectionItemsMapperImpl on each get(); no dependencies are involved.
 */
package app.di.providers;

import app.search.display.convert.RankedSectionItemsMapperImpl;
import javax.inject.Provider;

public final class SponsoredStoreProvider implements Provider {

  /**
   * Shared provider, initialized on first access to the holder.
   */
  public static final class InstanceHolder {
    public static final SponsoredStoreProvider instance = new SponsoredStoreProvider();
  }

  @Override
  public Object get() {
    return new RankedSectionItemsMapperImpl();
  }
}
