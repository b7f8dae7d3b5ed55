/*
 * Produces a ThirdPartyConsentUpdater for the Context taken from the injected provider, with a new
 * instance on each get() call.
 */
package app.di;

import android.content.Context;

import app.analytics.dispatch.ThirdPartyConsentUpdater;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsHelperFactory implements Provider<ThirdPartyConsentUpdater> {
  public final Provider<Context> contextProvider;

  public AnalyticsHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThirdPartyConsentUpdater get() {
    Context context = contextProvider.get();
    // A null Context throws here, naming context, before any updater is built.
    Intrinsics.checkNotNullParameter(context, "context");
    return new ThirdPartyConsentUpdater(context);
  }
}
