/*
 * Returns a new ToggleableUIElementMapper on every get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import app.api.mapper.ToggleableUIElementMapper;

public final class DefaultServiceProvider implements Provider {
  public static final class SingletonHolder {
    /**
     * The JVM creates instance lazily and thread-safely on first use of SingletonHolder.
     */
    public static final DefaultServiceProvider instance = new DefaultServiceProvider();
  }

  @Override
  public Object get() {
    return new ToggleableUIElementMapper();
  }
}
