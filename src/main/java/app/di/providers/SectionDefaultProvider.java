/*
 * Returns a new SectionToOptionalItemListMapperImpl on every get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import app.search.display.convert.SectionToOptionalItemListMapperImpl;

public final class SectionDefaultProvider implements Provider {
  public static final class SingletonHolder {
    /**
     * The JVM creates instance lazily and thread-safely on first use of SingletonHolder.
     */
    public static final SectionDefaultProvider instance = new SectionDefaultProvider();
  }

  @Override
  public Object get() {
    return new SectionToOptionalItemListMapperImpl();
  }
}
