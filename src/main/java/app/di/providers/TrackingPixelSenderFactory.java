/*
 * Builds a TrackingPixelCreatorImpl from a dispatcher provider, a base URL string and an Android
 * Context. The Context is not passed on directly. Each get() wraps it in a new AppPreferences, so
 * every creator gets its own preferences wrapper.
 */
package app.di.providers;

import android.content.Context;
import app.account.prefs.AppPreferences;
import app.analytics.dispatch.TrackingPixelCreatorImpl;
import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingPixelSenderFactory implements Provider {
  private final Provider<DispatcherProvider> coroutineDispatcherProvider;

  /**
   * Base URL string, resolved from its provider on each get().
   */
  private final Provider<String> trackingPixelBaseUrl;

  private final Provider<Context> context;

  public TrackingPixelSenderFactory(
      Provider<DispatcherProvider> coroutineDispatcherProvider,
      Provider<String> trackingPixelBaseUrl,
      Provider<Context> context) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.trackingPixelBaseUrl = trackingPixelBaseUrl;
    this.context = context;
  }

  @Override
  public Object get() {
    DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
    String trackingPixelBaseUrl = this.trackingPixelBaseUrl.get();
    Context context = this.context.get();
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(trackingPixelBaseUrl, "TrackingPixelBaseUrl");
    Intrinsics.checkNotNullParameter(context, "context");
    // AppPreferences is constructed here from the context rather than injected, so a fresh one is
    // made on every call.
    return new TrackingPixelCreatorImpl(coroutineDispatcherProvider, trackingPixelBaseUrl, new AppPreferences(context));
  }
}
