/*
 * Queues a tracking pixel for later sending. The event is saved through the repository first, then
 * one uniquely named background job is requested that runs only while the device has a network
 * connection.
 */
package app.analytics.usecase

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.analytics.AnalyticsEventRepository
import app.analytics.event.AnalyticsEvent
import app.analytics.scheduling.AnalyticsEventTransmissionScheduler
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import java.util.concurrent.TimeUnit

class AnalyticsTrackingPixelUseCaseImpl(
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val analyticsEventTransmissionScheduler: AnalyticsEventTransmissionScheduler
) : AnalyticsTrackingPixelUseCase {
    /**
     * Saving comes before scheduling, so the event is already stored when any job is queued.
     */
    override suspend fun sendTrackingPixel(event: AnalyticsEvent.TrackingPixelEvent) {
        // Store the event
        analyticsEventRepository.enqueueEvent(event)

        // Wait for the network to be availble, then start work request
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The job starts at least two minutes after enqueueing. On retry the wait grows linearly
        // by two minutes per attempt, so 2, then 4, then 6 minutes.
        val workRequest = OneTimeWorkRequest.Builder(AnalyticsEventTransmissionWorker::class.java)
            .setConstraints(constraints)
            .setInitialDelay(2L, TimeUnit.MINUTES)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 2L, TimeUnit.MINUTES)
            .build()
        // KEEP leaves a pending or running job with this name in place and drops the new request,
        // so pixels sent in a burst share one job.
        analyticsEventTransmissionScheduler.workManager
            .enqueueUniqueWork("Analytics events sending work", ExistingWorkPolicy.KEEP, workRequest)
    }
}
