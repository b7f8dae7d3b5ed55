/*
 * Returns a new SectionToOptionalRecordListMapperImpl on each get(); it has no dependencies.
 */
package app.di.providers;

import app.search.display.convert.SectionToOptionalRecordListMapperImpl;
import javax.inject.Provider;

public final class ListingStoreProvider implements Provider {

  /**
   * Single shared provider, created on first access.
   */
  public static final class InstanceHolder {
    public static final ListingStoreProvider instance = new ListingStoreProvider();
  }

  @Override
  public Object get() {
    return new SectionToOptionalRecordListMapperImpl();
  }
}
