/*
 * Routes each tracking event to the sender that handles its kind. Composite pixel events are first
 * turned into a full pixel URL by the creator, then sent through the pixel use case. Plain pixel
 * events go straight to the pixel use case, and named custom and screen-view events go to the
 * tracker. Every send runs in a coroutine launched in the injected scope, so callers return at
 * once and never see the outcome.
 */
package app.analytics.dispatch

import app.analytics.event.AnalyticsEvent
import app.analytics.event2.TrackingEvent
import app.analytics.usecase.AnalyticsTrackingPixelUseCase
import app.analytics.usecase.AnalyticsTracker
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsDispatcherImpl(
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val coroutineScope: CoroutineScope,
    private val analyticsFirebaseUseCase: AnalyticsTracker,
    private val analyticsTrackingPixelUseCase: AnalyticsTrackingPixelUseCase,
    private val trackingPixelCreator: TrackingPixelCreator
) : AnalyticsEventSender {
    override fun sendAnalyticsEvent(analyticsEvent: TrackingEvent) {
        // The launch is not awaited, so if the injected scope is already cancelled the event is
        // dropped without any error.
        coroutineScope.launch(coroutineDispatcherProvider.mainDispatcher) {
            // Subtypes not matched below fall to the empty else branch and are silently ignored.
            when (analyticsEvent) {
                is TrackingEvent.CompositeTrackingPixelEvent -> {
                    // Suspends inside the launched coroutine until the creator returns the built
                    // event; only its url and ocularContext are forwarded.
                    val event =
                        trackingPixelCreator.createTrackingPixelEvent(analyticsEvent)

                    analyticsTrackingPixelUseCase.sendTrackingPixel(
                        AnalyticsEvent.TrackingPixelEvent(
                            event.url,
                            event.ocularContext
                        )
                    )
                }
                is TrackingEvent.TrackingPixelEvent -> {
                    analyticsTrackingPixelUseCase.sendTrackingPixel(
                        AnalyticsEvent.TrackingPixelEvent(
                            analyticsEvent.url,
                            analyticsEvent.ocularContext
                        )
                    )
                }
                is TrackingEvent.NamedEvent.CustomEvent -> {
                    analyticsFirebaseUseCase.trackEvent(
                        AnalyticsEvent.FirebaseEvent.Event(
                            analyticsEvent.name
                        )
                    )
                }
                is TrackingEvent.NamedEvent.ScreenViewEvent -> {
                    analyticsFirebaseUseCase.trackScreenView(
                        AnalyticsEvent.FirebaseEvent.ScreenView(
                            analyticsEvent.screenName
                        )
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}
