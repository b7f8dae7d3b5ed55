/*
 * Queues an analytics event for later upload through WorkManager instead of sending it inline. The
 * event is mapped to key-value parameters and stamped with the current time in seconds under
 * "time". It is then enqueued as a one-time request for DeprecatedAnalyticsEventTransmissionWorker
 * that only runs while a network connection is available.
 */
package app.analytics.transmission

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.AnalyticsEventMapper
import app.analytics.event2.AnalyticsEvent
import app.dispatch.DispatcherProvider
import com.pelnono.analyticscommontools.analytics.deprecated.DeprecatedAnalyticsEventTransmissionWorker
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class AnalyticsHelper(
    private val schedulerDeprecated: TransmissionScheduler,
    private val transformer: AnalyticsEventMapper,
    private val coroutineDispatcherProvider: DispatcherProvider
){

    suspend fun sendEvent(event: AnalyticsEvent) {
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            val parameters = transformer.map(event)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The time is stamped when the event is queued, not when it is sent; putLong comes
            // after putAll, so a mapped parameter named time is overwritten.
            val inputData = Data.Builder()
                .putAll(parameters)
                .putLong(
                    "time",
                    schedulerDeprecated.timeProvider.currentTimeIn(
                        TimeUnit.SECONDS
                    )
                )
                .build()
            // On retry, WorkManager waits with exponential backoff that starts at 30 minutes and
            // grows on each attempt, roughly 30, 60 and then 120 minutes.
            val workRequest = OneTimeWorkRequest.Builder(DeprecatedAnalyticsEventTransmissionWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30,
                    TimeUnit.MINUTES
                )
                .build()
            schedulerDeprecated.workManager.enqueue(workRequest)
        }
    }
}
