/*
 * Supplies a fresh RuleMapper per get() with no dependencies.
 */
package app.di.providers;

import app.api.mapper.RuleMapper;
import javax.inject.Provider;

public final class SearchMapperFactory implements Provider {
  @Override
  public Object get() {
    return new RuleMapper();
  }

  public static final class Holder {
    /**
     * Shared factory, created on first access to Holder.
     */
    public static final SearchMapperFactory INSTANCE = new SearchMapperFactory();
  }
}
