/*
 * Supplies a new, dependency-free ThreadHistoryStore on every get().
 */
package app.di.factories;

import app.inmemorycache.ThreadHistoryStore;
import javax.inject.Provider;

public final class QueryBuilderFactory implements Provider<ThreadHistoryStore> {

  @Override
  public ThreadHistoryStore get() {
    return new ThreadHistoryStore();
  }

  /**
   * Single shared factory, built when this holder is first touched.
   */
  public static final class InstanceHolder {
    public static final QueryBuilderFactory INSTANCE = new QueryBuilderFactory();
  }
}
