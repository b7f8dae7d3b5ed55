/*
 * Returns a new SectionRecordMapperImpl on every get(); there is nothing to inject.
 */
package app.di.providers;

import app.search.display.convert.SectionRecordMapperImpl;
import javax.inject.Provider;

public final class MetadataStoreProvider implements Provider {

  /**
   * One shared provider, built on first use.
   */
  public static final class InstanceHolder {
    public static final MetadataStoreProvider instance = new MetadataStoreProvider();
  }

  @Override
  public Object get() {
    return new SectionRecordMapperImpl();
  }
}
