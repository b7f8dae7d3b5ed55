/*
 * Wraps the injected RetrofitService in a new AnalyticsTransmitterImpl on every get(), failing
 * under the name ocularEventRetrofitService if the provider returns null.
 */
package app.di.providers;

import app.analytics.transmission.AnalyticsTransmitterImpl;
import app.analytics.transmission.RetrofitService;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class OcularEventProvider implements Provider {

  public OcularEventProvider(Provider<RetrofitService> ocularServiceProvider) {
    this.ocularServiceProvider = ocularServiceProvider;
  }

  @Override
  public Object get() {
    RetrofitService ocularEventRetrofitService = ocularServiceProvider.get();
    Intrinsics.checkNotNullParameter(ocularEventRetrofitService, "ocularEventRetrofitService");
    return new AnalyticsTransmitterImpl(ocularEventRetrofitService);
  }

  /**
   * The service is requested only when get() runs, not at construction.
   */
  public final Provider<RetrofitService> ocularServiceProvider;
}
