/*
 * Returns a new ApiErrorRepresentationJsonAdapterFactory on each get(), and takes no dependencies.
 */
package app.di.providers;

import javax.inject.Provider;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;

public final class ApiErrorAdapterFactoryProvider implements Provider {
  /**
   * The JVM creates instance when SingletonHolder is first used, with thread-safe class
   * initialization.
   */
  public static final class SingletonHolder {
    public static final ApiErrorAdapterFactoryProvider instance = new ApiErrorAdapterFactoryProvider();
  }

  @Override
  public Object get() {
    return new ApiErrorRepresentationJsonAdapterFactory();
  }
}
