/*
 * Creates a new SectionToOptionalLayoutMapperImpl on every get() call; no dependencies are needed.
 */
package app.di.providers;

import app.search.display.convert.SectionToOptionalLayoutMapperImpl;
import javax.inject.Provider;

public final class SectionLayoutMapperFactory implements Provider {
  @Override
  public Object get() {
    return new SectionToOptionalLayoutMapperImpl();
  }

  public static final class Holder {
    /**
     * Single shared factory, made when Holder is first used.
     */
    public static final SectionLayoutMapperFactory INSTANCE = new SectionLayoutMapperFactory();
  }
}
