/*
 * Returns a new ClassIdRegistry on every get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import app.presentation.adapter.ClassIdRegistry;

public final class ImmutableServiceProvider implements Provider {
  public static final class SingletonHolder {
    /**
     * The JVM creates instance lazily and thread-safely on first use of SingletonHolder.
     */
    public static final ImmutableServiceProvider instance = new ImmutableServiceProvider();
  }

  @Override
  public Object get() {
    return new ClassIdRegistry();
  }
}
