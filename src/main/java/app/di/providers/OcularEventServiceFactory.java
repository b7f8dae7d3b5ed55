/*
 * Creates the RetrofitService interface implementation from an injected Retrofit instance.
 */
package app.di.providers;

import app.analytics.transmission.RetrofitService;
import app.helpers.CommonHelpers;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class OcularEventServiceFactory implements Provider {
  private final Provider<Retrofit> retrofit;

  public OcularEventServiceFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public Object get() {
    Retrofit retrofit = this.retrofit.get();
    // Passes the Retrofit instance, its label, the service interface and a text of the create call
    // to CommonHelpers.getServiceOrThrow, then returns that result.
    return CommonHelpers.getServiceOrThrow(retrofit, "retrofit", RetrofitService.class, "retrofit.create(OcularEv…rofitService::class.java)");
  }
}
