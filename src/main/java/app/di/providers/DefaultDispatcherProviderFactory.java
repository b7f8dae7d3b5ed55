/*
 * Returns a new DefaultDispatcherProvider on every get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import app.dispatch.DefaultDispatcherProvider;

public final class DefaultDispatcherProviderFactory implements Provider {
  public static final class SingletonHolder {
    /**
     * The JVM creates instance lazily and thread-safely on first use of SingletonHolder.
     */
    public static final DefaultDispatcherProviderFactory instance = new DefaultDispatcherProviderFactory();
  }

  @Override
  public Object get() {
    return new DefaultDispatcherProvider();
  }
}
