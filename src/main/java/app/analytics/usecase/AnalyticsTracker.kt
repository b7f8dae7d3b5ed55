package app.analytics.usecase

import app.analytics.event.AnalyticsEvent

/**
 * Unlike the tracking pixel use case, these calls do not suspend.
 */
interface AnalyticsTracker {
    /**
     * Send a screen view event to Firebase
     */
    fun trackScreenView(screenView: AnalyticsEvent.FirebaseEvent.ScreenView)

    /**
     * Send an event to Firebase
     */
    fun trackEvent(event: AnalyticsEvent.FirebaseEvent.Event)
}
