/*
 * Each get() yields a fresh TimestampedSectionItemsMapperImpl, built without dependencies.
 */
package app.di.providers;

import app.search.display.convert.TimestampedSectionItemsMapperImpl;
import javax.inject.Provider;

public final class LocationStoreProvider implements Provider {

  /**
   * Shared provider instance, initialized lazily when the holder is first used.
   */
  public static final class InstanceHolder {
    public static final LocationStoreProvider instance = new LocationStoreProvider();
  }

  @Override
  public Object get() {
    return new TimestampedSectionItemsMapperImpl();
  }
}
