/*
 * Creates the AnalyticsService Retrofit interface from an injected Retrofit instance.
 */
package app.di.providers;

import app.analytics.network.AnalyticsService;
import app.helpers.CommonHelpers;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class TrackingServiceFactory implements Provider {
  private final Provider<Retrofit> retrofit;

  public TrackingServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    Retrofit retrofit = this.retrofit.get();
    // Delegates creation to CommonHelpers.getServiceOrThrow with the Retrofit instance, its label,
    // the AnalyticsService class and a text of the call.
    return CommonHelpers.getServiceOrThrow(retrofit, "retrofit", AnalyticsService.class, "retrofit.create(Tracking…rofitService::class.java)");
  }
}
