/*
 * Returns a new SectionToItemListMapperImpl on every get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import app.search.display.convert.SectionToItemListMapperImpl;

public final class EmptyRepositoryProvider implements Provider {
  public static final class SingletonHolder {
    /**
     * The JVM creates instance lazily and thread-safely when SingletonHolder is first used.
     */
    public static final EmptyRepositoryProvider instance = new EmptyRepositoryProvider();
  }

  @Override
  public Object get() {
    return new SectionToItemListMapperImpl();
  }
}
