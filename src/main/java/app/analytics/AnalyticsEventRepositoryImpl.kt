/*
 * Stores analytics events in a local database through the DAO and posts tracking-pixel events to
 * the network service. enqueueEvent emits events into a shared flow. A coroutine started in init
 * collects that flow and writes each tracking-pixel event as an event row and a pixel row that
 * share one hash. Stored rows are read back in batches with getAnalyticEvents, posted with one of
 * the two send methods, and deleted by hash with removeEvent.
 */
package app.analytics

import app.analytics.dao.AnalyticsEventDao
import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.TrackingPixelEventEntity
import app.analytics.event.AnalyticsEvent
import app.analytics.model.AnalyticsDestination
import app.analytics.model.AnalyticsEventAndChildren
import app.analytics.network.AnalyticsService
import app.dispatch.DispatcherProvider
import app.logging.LogDispatcher
import app.logging.logError
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Handles inserting events into the database, removing them from it
 * and sending tracking pixel events through the service.
 */
class AnalyticsEventRepositoryImpl(
    coroutineScope: CoroutineScope,
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val timeProvider: TimeSource,
    private val analyticsDao: AnalyticsEventDao,
    private val trackingPixelEventRetrofitService: AnalyticsService,
    private val insertionStack: MutableSharedFlow<AnalyticsEvent>,
) : AnalyticsEventRepository {

    /**
     * Collects the insertion stack and calls [insertEvent] for each item emitted into it.
     */
    init {
        coroutineScope.launch(coroutineDispatcherProvider.defaultDispatcher) {
            // Here it is an AnalyticsEvent, so this call resolves to the private insertEvent
            // overload, not the public one that takes an entity. Collecting a shared flow does not
            // return, so this coroutine runs as long as coroutineScope does.
            insertionStack.collect { insertEvent(it) }
        }
    }

    override suspend fun removeEvent(analyticsEvent: AnalyticsEventEntity) {
        analyticsDao.deleteEvent(analyticsEvent.hash)
    }

    override suspend fun sendTrackingPixelEvents(
        analyticsEvent: AnalyticsEventEntity,
        trackingPixelEvent: TrackingPixelEventEntity,
    ): Result<Unit, app.model.Failure> {
        // Converts the stored milliseconds to seconds for the request; for example, 90_000 ms
        // becomes 90.
        val timestamp = (analyticsEvent.dateInMilliseconds) / TimeUnit.SECONDS.toMillis(1)
        val response = trackingPixelEventRetrofitService.postEvent(
            url = trackingPixelEvent.url,
            analyticsContext = trackingPixelEvent.ocularContext,
            eventDate = timestamp,
        )
        // Only a successful response counts as delivered, and any other response becomes
        // UnknownFailure. Exceptions thrown by postEvent are not caught here and reach the caller.
        return if (response.isSuccessful) {
            Success(Unit)
        } else {
            Failure(app.model.Failure.UnknownFailure)
        }
    }

    override suspend fun enqueueEvent(analyticsEvent: AnalyticsEvent) {
        insertionStack.emit(analyticsEvent)
    }

    override suspend fun insertEvent(analyticsEvent: AnalyticsEventEntity) {
        analyticsDao.insertEvent(analyticsEvent)
    }

    override suspend fun getAnalyticEventsCount(): Result<Int, app.model.Failure> =
        withContext(coroutineDispatcherProvider.defaultDispatcher) {
            // An IOException from the DAO is turned into a Failure result instead of propagating;
            // any other exception still propagates.
            try {
                Success(analyticsDao.countEvents())
            } catch (e: IOException) {
                Failure(app.model.Failure.UnauthorizedFailure)
            }
        }

    override suspend fun getAnalyticEvents(limit: Int): Result<List<AnalyticsEventAndChildren>, app.model.Failure> =
        withContext(coroutineDispatcherProvider.defaultDispatcher) {
            try {
                Success(analyticsDao.getEvents(limit))
            } catch (e: IOException) {
                Failure(app.model.Failure.UnauthorizedFailure)
            }
        }

    override suspend fun sendTrackingPixelEventsWithoutDate(
        analyticsEvent: AnalyticsEventEntity,
        trackingPixelEvent: TrackingPixelEventEntity,
    ): Result<Unit, app.model.Failure> {
        // This is the same request as sendTrackingPixelEvents but with a null date, so the event's
        // stored time is not included.
        val response = trackingPixelEventRetrofitService.postEvent(
            url = trackingPixelEvent.url,
            analyticsContext = trackingPixelEvent.ocularContext,
            eventDate = null
        )
        return if (response.isSuccessful) {
            Success(Unit)
        } else {
            Failure(app.model.Failure.UnknownFailure)
        }
    }

    private suspend fun insertEvent(analyticsEvent: AnalyticsEvent) {
        // Only tracking-pixel events are stored; any other event is logged and not saved.
        if (analyticsEvent is AnalyticsEvent.TrackingPixelEvent) {
            // dateInMilliseconds is the time of insertion, not of enqueueing, and the counter starts
            // at 0.
            val analyticsEventEntity = AnalyticsEventEntity(
                hash = analyticsEvent.hash,
                type = AnalyticsDestination.TRACKING_PIXEL,
                dateInMilliseconds = timeProvider.currentTimeIn(TimeUnit.MILLISECONDS),
                sendingFailedCounter = 0
            )
            // The pixel row reuses the event's hash, which links it to the event row and is the
            // key that removeEvent deletes by.
            val trackingPixelEventEntity = TrackingPixelEventEntity(
                hash = analyticsEvent.hash, url = analyticsEvent.url, ocularContext = analyticsEvent.ocularContext.json
            )
            analyticsDao.insertEventWithPixel(event = analyticsEventEntity, trackingPixel = trackingPixelEventEntity)
        } else {
            LogDispatcher.logError(LOCALISED_TAG, "Unexpected AnalyticsEvent to save: $analyticsEvent")
        }
    }

    companion object {

        private const val LOCALISED_TAG = "AnalyticsEventRepositoryImpl"
    }
}
