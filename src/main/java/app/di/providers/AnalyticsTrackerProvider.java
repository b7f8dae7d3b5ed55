/*
 * Builds a new AnalyticsDispatcherImpl on each request from five injected providers: a dispatcher
 * provider, a coroutine scope, an AnalyticsTracker, a tracking-pixel use case and a
 * TrackingPixelCreator. The constructor only stores the providers, so nothing is resolved until
 * get() runs. Each get() then asks every upstream provider again, checks the results and passes
 * them in that order to the dispatcher constructor.
 */
package app.di.providers;

import app.analytics.usecase.AnalyticsTracker;
import app.analytics.usecase.AnalyticsTrackingPixelUseCase;
import app.dispatch.DispatcherProvider;
import app.analytics.dispatch.AnalyticsDispatcherImpl;
import app.analytics.dispatch.TrackingPixelCreator;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Implements the raw Provider type, so get() is typed Object and callers must cast the result to
 * the dispatcher type they expect.
 */
public final class AnalyticsTrackerProvider implements Provider {

  public AnalyticsTrackerProvider(Provider<DispatcherProvider> dispatcherProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<AnalyticsTracker> analyticsFirebaseProvider,
      Provider<AnalyticsTrackingPixelUseCase> trackingPixelUseCaseProvider,
      Provider<TrackingPixelCreator> trackingPixelCreatorProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.analyticsFirebaseProvider = analyticsFirebaseProvider;
    this.trackingPixelUseCaseProvider = trackingPixelUseCaseProvider;
    this.trackingPixelCreatorProvider = trackingPixelCreatorProvider;
  }

  @Override
  public Object get() {
    // All five upstream get() calls happen before any null check, so every dependency is resolved
    // even when the first one turns out null.
    DispatcherProvider coroutineDispatcherProvider = dispatcherProvider.get();
    CoroutineScope coroutineScope = scopeProvider.get();
    AnalyticsTracker analyticsFirebaseUseCase = analyticsFirebaseProvider.get();
    AnalyticsTrackingPixelUseCase analyticsTrackingPixelUseCase = trackingPixelUseCaseProvider.get();
    TrackingPixelCreator trackingPixelCreator = trackingPixelCreatorProvider.get();
    // Each check fails with an exception carrying the given name as soon as a dependency is null,
    // before the dispatcher is built.
    Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    Intrinsics.checkNotNullParameter(analyticsFirebaseUseCase, "analyticsFirebaseUseCase");
    Intrinsics.checkNotNullParameter(analyticsTrackingPixelUseCase, "analyticsTrackingPixelUseCase");
    Intrinsics.checkNotNullParameter(trackingPixelCreator, "trackingPixelCreator");
    return new AnalyticsDispatcherImpl(coroutineDispatcherProvider, coroutineScope, analyticsFirebaseUseCase, analyticsTrackingPixelUseCase, trackingPixelCreator);
  }

  public final Provider<DispatcherProvider> dispatcherProvider;

  public final Provider<CoroutineScope> scopeProvider;

  public final Provider<AnalyticsTracker> analyticsFirebaseProvider;

  public final Provider<AnalyticsTrackingPixelUseCase> trackingPixelUseCaseProvider;

  public final Provider<TrackingPixelCreator> trackingPixelCreatorProvider;
}
