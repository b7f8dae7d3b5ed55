/*
 * Sends up to 100 stored analytics events that carry a tracking pixel. Each event that is sent is
 * removed, and each failed one is re-inserted with its failure counter raised by one. The returned
 * Success is true only when a full batch of 100 was read and the store still reports events
 * afterwards. A failed send below the counter limit makes the whole run return that send's
 * failure, and a failed read returns UnauthorizedFailure.
 */
package app.analytics.usecase

import app.analytics.AnalyticsEventRepository
import app.analytics.entity.AnalyticsEventEntity
import app.model.Failure as AppFailure
import app.logging.logError
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SendSavedEventsUseCase2(
    private val repository: AnalyticsEventRepository,
    private val timeProvider: TimeSource,
) : SendSavedEventsUseCase {

    override suspend fun invoke(params: Unit): Result<Boolean, AppFailure> {
        return sendSavedEvents()
    }

    private suspend fun sendSavedEvents(): Result<Boolean, AppFailure> {
        // Stays null unless a send fails below the counter limit; when several sends fail, the
        // last failure is the one returned.
        var result: Result<Boolean, AppFailure>? = null

        return when (val readResult = repository.getAnalyticEvents(limit = 100)) {
            is Success -> {
                for (event in readResult.value) {
                    // Events without a tracking pixel are skipped and stay stored as they are.
                    val trackingResult = event.trackingPixelEvent ?: continue

                    // Events at least 10 minutes old go through the dated send; newer ones use the
                    // send without a date.
                    val trackResult = if (event.analyticsEvent.let { e ->
                    timeProvider.elapsedSince(e.dateInMilliseconds, TimeUnit.MINUTES) >= 10
                }) repository.sendTrackingPixelEvents(
                        event.analyticsEvent,
                        trackingResult
                    ) else repository.sendTrackingPixelEventsWithoutDate(
                        event.analyticsEvent,
                        trackingResult
                    )

                   if(trackResult is Success) {
                        repository.removeEvent(event.analyticsEvent)
                    } else if (trackResult is Failure) {
                        // From a counter of 4 on, a failed send takes the same removeEvent path as
                        // a success and does not set the returned failure.
                        if(event.analyticsEvent.sendingFailedCounter>=4) {
                            repository.removeEvent(event.analyticsEvent)
                         }
                       else {
                            // Only hash, type, date and the counter raised by one are passed to
                            // the re-inserted entity.
                            val analyticsEventNew = AnalyticsEventEntity(
                                hash = event.analyticsEvent.hash,
                                type = event.analyticsEvent.type,
                                dateInMilliseconds = event.analyticsEvent.dateInMilliseconds,
                                sendingFailedCounter = event.analyticsEvent.sendingFailedCounter + 1
                            )
                            repository.insertEvent(analyticsEventNew)
                            result = Failure(trackResult.value)
                        }
                    }
                }

                val hasEvents = when (val hasSavedEventsResult = repository.getAnalyticEventsCount()) {
                    is Success -> hasSavedEventsResult.value > 0
                    is Failure -> {
                        Timber.logError(
                            "SendSavedEventsUseCase",
                            "An error happened while counting events: ${hasSavedEventsResult.value}"
                        )
                        // A failed count is logged and treated as no events left, so no further
                        // batch is signalled.
                        false
                    }
                }

                // Example: 100 events read and a count of 5 afterwards gives true, while 40 events
                // read gives false whatever the count.
                result ?: Success(readResult.value.size == 100 && hasEvents)
            }

            is Failure -> {
                Timber.logError(
                    "SendSavedEventsUseCase",
                    "An error happened while reading events: ${readResult.value}"
                )
                Failure(AppFailure.UnauthorizedFailure)
            }
        }

    }
}
