/*
 * Returns a new ItemConverterImpl on each get(), needing no dependencies.
 */
package app.di.providers;

import app.model.mapper.ItemConverterImpl;
import javax.inject.Provider;

public final class SearchDisplayMapperProvider2 implements Provider {

  /**
   * Lazily built single provider; get() still returns a new converter each time.
   */
  public static final class InstanceHolder {
    public static final SearchDisplayMapperProvider2 instance = new SearchDisplayMapperProvider2();
  }

  @Override
  public Object get() {
    return new ItemConverterImpl();
  }
}
