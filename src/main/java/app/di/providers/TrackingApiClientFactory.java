/*
 * Returns a new AnalyticsEventMapperImpl per get() call and holds no dependencies or state.
 */
package app.di.providers;

import app.analytics.AnalyticsEventMapperImpl;
import javax.inject.Provider;

public final class TrackingApiClientFactory implements Provider {
  @Override
  public Object get() {
    return new AnalyticsEventMapperImpl();
  }

  public static final class Holder {
    /**
     * Shared instance, created on first access to Holder.
     */
    public static final TrackingApiClientFactory INSTANCE = new TrackingApiClientFactory();
  }
}
