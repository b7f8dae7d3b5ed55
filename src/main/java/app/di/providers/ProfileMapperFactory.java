/*
 * Supplies a new SearchCriteriaMapper on every get() call; the factory needs no dependencies.
 */
package app.di.providers;

import app.search.criteria.SearchCriteriaMapper;
import javax.inject.Provider;

public final class ProfileMapperFactory implements Provider {
  @Override
  public Object get() {
    return new SearchCriteriaMapper();
  }

  public static final class Holder {
    /**
     * Single shared factory, created on first access to Holder.
     */
    public static final ProfileMapperFactory INSTANCE = new ProfileMapperFactory();
  }
}
