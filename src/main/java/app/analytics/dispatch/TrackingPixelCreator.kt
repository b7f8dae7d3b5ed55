/*
 * Turns a composite tracking-pixel event into a plain pixel event with a finished URL.
 */
package app.analytics.dispatch

import app.analytics.event2.TrackingEvent

interface TrackingPixelCreator {
    suspend fun createTrackingPixelEvent(event: TrackingEvent.CompositeTrackingPixelEvent): TrackingEvent.TrackingPixelEvent
}
