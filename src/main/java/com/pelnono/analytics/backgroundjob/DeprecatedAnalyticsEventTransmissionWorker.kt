/*
 * Runs as a WorkManager coroutine job that sends one analytics event built from its input data.
 * Every input entry except the hash becomes a string in a mutable map, and when a hash is given,
 * the data the collector returns for it is merged in. Sending happens only when the merged map
 * holds an "event" id and the input holds a time. A failed send asks for a retry, while missing
 * stored data or incomplete data ends the work as failed.
 */
package com.pelnono.analytics.backgroundjob

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.lib.analytics.event.AnalyticsEventCollector
import app.lib.analytics.event.AnalyticsEventTransmitter
import app.lib.android.ui.extensions.AppNavigationUtils
import app.paging.Failure
import app.paging.Success

class DeprecatedAnalyticsEventTransmissionWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val collector: AnalyticsEventCollector,
    val transmitter: AnalyticsEventTransmitter
) : CoroutineWorker(context, workerParameters) {

    companion object {
        private const val EVENT_HASH_KEY = "ocular_event_hash"
        private const val TIME_KEY = "time"
    }

    override suspend fun doWork(): Result {
        val inputInfo = inputData.keyValueMap
        val eventHashKey = inputInfo[EVENT_HASH_KEY] as? String
        val time = inputInfo[TIME_KEY]
        // The time entry stays in the map, and each value becomes its toString form; collected
        // values added by putAll later overwrite input entries with the same key.
        val analyticsInfo = inputInfo.filter { it.key != EVENT_HASH_KEY }.mapValues {
            it.value.toString()
        }.toMutableMap<String, Any?>()
        // Events stored by hash are completed with the collected data before sending
        if (!eventHashKey.isNullOrEmpty()) {
            when (val result = collector.collect(eventHashKey)) {
                is Success -> analyticsInfo.putAll(result.value)
                else -> {
                    AppNavigationUtils.logError(
                        a0.a.a.c,
                        loggerTag = "SendAnalyticsEventWorker",
                        message = "Analytics event could not be sent: could not find data for hash; hash = $eventHashKey"
                    )
                    // A hash whose data cannot be collected is final, so the work is not retried.
                    return Result.failure()
                }
            }
        }
        // The id may come from the input or from the collected data, since both are merged by now.
        val eventId = analyticsInfo["event"] as String?
        if (eventId != null && time != null) {
            return when (transmitter.transmit(analyticsInfo)) {
                is Success -> {
                    AppNavigationUtils.logInfo(
                        a0.a.a.c,
                        loggerTag = "SendAnalyticsEventWorker",
                        message = "Analytics event has been transmitted: $eventId"
                    )
                    Result.success()
                }
                is Failure -> Result.retry()
            }
        } else {
            AppNavigationUtils.logError(a0.a.a.c, "SendAnalyticsEventWorker", "Analytics event could not be sent: incomplete data; id = $eventId, time (seconds since Epoch) = $time")
            // Missing id or time cannot change on a rerun, so this fails without retry.
            return Result.failure()
        }
    }
}
