package app.analytics.usecase

import app.analytics.event.AnalyticsEvent

/**
 * The event is stored first and sent later by background work.
 */
interface AnalyticsTrackingPixelUseCase {
    /**
     * Send a tracking pixel event to the backend
     */
    suspend fun sendTrackingPixel(event: AnalyticsEvent.TrackingPixelEvent)
}
