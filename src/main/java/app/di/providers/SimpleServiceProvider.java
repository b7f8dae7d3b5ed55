/*
 * Returns a new SystemTimeSource on every get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import app.paging.SystemTimeSource;

public final class SimpleServiceProvider implements Provider {
  public static final class SingletonHolder {
    /**
     * The JVM creates instance lazily and thread-safely on first use of SingletonHolder.
     */
    public static final SimpleServiceProvider instance = new SimpleServiceProvider();
  }

  @Override
  public Object get() {
    return new SystemTimeSource();
  }
}
