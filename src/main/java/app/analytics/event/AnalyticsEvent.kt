/*
 * Models events before they are stored or logged, each with a hash built by AppHelpers.sha1 from a
 * destination prefix plus its content.
 */
package app.analytics.event

import app.feed.model.JsonContext
import app.ixdetix.AppHelpers

sealed class AnalyticsEvent {
    // Tracking pixel event
    data class TrackingPixelEvent(
        val url: String,
        val ocularContext: JsonContext,
        val hash: String = AppHelpers.sha1("tracking_pixel$url${ocularContext}")
    ) : AnalyticsEvent()

    // Firebase events
    sealed class FirebaseEvent : AnalyticsEvent() {
        /**
         * Two Events with the same name get the same hash, so they map to one stored row.
         */
        data class Event(
            val name: String,
            val hash: String = AppHelpers.sha1("firebase$name")
        ) : FirebaseEvent()

        /**
         * Uses the same "firebase" prefix as Event, so a screen name equal to an event name yields
         * the same hash.
         */
        data class ScreenView(
            val screenName: String,
            val hash: String = AppHelpers.sha1("firebase$screenName")
        ) : AnalyticsEvent()
    }
}
