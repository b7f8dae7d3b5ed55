/*
 * A WorkManager job that sends one analytics event built from its input data. Input values other
 * than the hash key become string fields, and when a hash is given, the event data provider's
 * fields for it are merged in. The job ends with failure if that lookup fails or if the event id
 * or time is missing. It retries when transmission fails and logs the terminal outcomes.
 */
package com.pelnono.analyticscommontools.analytics.deprecated

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.transmission.AnalyticsTransmitter
import app.analytics.transmission.EventDataProvider
import app.logging.logError
import app.logging.logInfo
import app.logging.LogDispatcher
import app.paging.Failure
import app.paging.Success

class DeprecatedAnalyticsEventTransmissionWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val collector: EventDataProvider,
    private val transmitter: AnalyticsTransmitter
) : CoroutineWorker(context, workerParameters) {
    @Suppress("UNCHECKED_CAST")
    override suspend fun doWork(): Result {
        val rawData = inputData.getKeyValueMap()
        // A missing, non-string or empty hash skips the provider lookup, so only the input fields
        // are sent.
        val eventHash = rawData["ocular_event_hash"] as? String
        val eventTime = rawData["time"]
        val eventData = rawData.filterKeys { it != "ocular_event_hash" }
            .mapValues { it.value.toString() }
            .toMutableMap()
        if (!eventHash.isNullOrEmpty()) {
            // Provider fields overwrite input fields of the same key, because putAll runs after
            // the input copy.
            when (val collectedDataResult = collector.getEventData(eventHash)) {
                is Success -> eventData.putAll(collectedDataResult.value)
                is Failure -> {
                    // If we end up here, then the data has disappeared.
                    LogDispatcher.logError(
                        TAG,
                        "Analytics event could not be sent: could not find data for hash; hash = $eventHash"
                    )
                    return Result.failure()
                }
            }
        }
        // The id may come from input or provider data, but the time is checked only in the raw
        // input.
        val eventId = eventData["event"] as String?
        if (eventId == null || eventTime == null) {
            // We don't seem to have complete data. This is a fail.
            LogDispatcher.logError(
                TAG,
                "Analytics event could not be sent: incomplete data; " +
                        "id = $eventId, time (seconds since Epoch) = $eventTime"
            )
            return Result.failure()
        }
        // Missing data ends the job with failure, while a transmission failure returns retry so
        // WorkManager runs it again later.
        return when (transmitter.transmit(eventData)) {
            // Succeed.
            is Success -> {
                LogDispatcher.logInfo(TAG, "Analytics event has been transmitted: $eventId")
                Result.success()
            }
            // If something fails, then retry.
            is Failure -> Result.retry()
        }

    }

    companion object {
        private const val TAG = "SendAnalyticsEventWorker"
    }
}
