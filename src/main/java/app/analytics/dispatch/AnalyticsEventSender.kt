/*
 * Contract for handing off a tracking event to be sent; it returns nothing.
 */
package app.analytics.dispatch

import app.analytics.event2.TrackingEvent

interface AnalyticsEventSender {
    fun sendAnalyticsEvent(analyticsEvent: TrackingEvent)
}
