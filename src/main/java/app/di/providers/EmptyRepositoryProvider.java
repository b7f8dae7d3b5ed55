package app.di.providers;

import app.search.display.convert.SectionToItemListMapperImpl;

public final class EmptyRepositoryProvider implements u.a.a {
  public static final class SingletonHolder {
    /**
     * Only this provider instance is shared. Each get() returns a new SectionToItemListMapperImpl.
     */
    public static final EmptyRepositoryProvider instance = new EmptyRepositoryProvider();
  }

  @Override
  public Object get() {
    return new SectionToItemListMapperImpl();
  }
}
