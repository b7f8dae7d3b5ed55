/*
 * Produces an OkHttp logging interceptor that writes through OkHttpLogger but is set to log
 * nothing.
 */
package app.di.providers;

import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingConfigFactory implements Provider {
  @Override
  public Object get() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor((HttpLoggingInterceptor.Logger)(new OkHttpLogger()));
    // Level NONE turns logging off entirely; raising it to BASIC, HEADERS or BODY makes traffic
    // appear.
    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
    interceptor.level(level);
    return interceptor;
  }

  public static final class Holder {
    public static final HttpLoggingConfigFactory INSTANCE = new HttpLoggingConfigFactory();
  }
}
