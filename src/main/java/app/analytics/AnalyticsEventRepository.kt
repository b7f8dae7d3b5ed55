package app.analytics

import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.TrackingPixelEventEntity
import app.analytics.event.AnalyticsEvent
import app.analytics.model.AnalyticsEventAndChildren
import app.model.Failure
import app.paging.Result

/**
 * Abstract analytics event repository.
 */
interface AnalyticsEventRepository {

    /**
     * Deletes the stored event; the implementation removes it by its hash.
     */
    suspend fun removeEvent(analyticsEvent: AnalyticsEventEntity)

    /**
     * Sends the tracking pixel event of an event, along with the event's date in seconds.
     * Returns a Result Failure if the event was not delivered.
     */
    suspend fun sendTrackingPixelEvents(
        analyticsEvent: AnalyticsEventEntity,
        trackingPixelEvent: TrackingPixelEventEntity,
    ): Result<Unit, Failure>

    /**
     * Enqueues the event for insertion into the database.
     */
    suspend fun enqueueEvent(analyticsEvent: AnalyticsEvent)

    /**
     * Writes the entity directly, bypassing the enqueue path.
     */
    suspend fun insertEvent(analyticsEvent: AnalyticsEventEntity)

    suspend fun getAnalyticEventsCount(): Result<Int, Failure>

    /**
     * Returns at most limit stored events, each with its child rows.
     */
    suspend fun getAnalyticEvents(limit: Int): Result<List<AnalyticsEventAndChildren>, Failure>

    /**
     * Same delivery as sendTrackingPixelEvents, but no timestamp is sent with the event.
     */
    suspend fun sendTrackingPixelEventsWithoutDate(
        analyticsEvent: AnalyticsEventEntity,
        trackingPixelEvent: TrackingPixelEventEntity,
    ): Result<Unit, Failure>
}
