/*
 * Returns a new ItemListConverterImpl for every get(); it takes no dependencies.
 */
package app.di.providers;

import app.model.mapper.ItemListConverterImpl;
import javax.inject.Provider;

public final class SearchDisplayEntityMapperProvider implements Provider {

  /**
   * Shared provider instance, created on first access.
   */
  public static final class InstanceHolder {
    public static final SearchDisplayEntityMapperProvider instance = new SearchDisplayEntityMapperProvider();
  }

  @Override
  public Object get() {
    return new ItemListConverterImpl();
  }
}
