package app.analytics.transmission

import androidx.work.WorkManager
import app.paging.TimeSource

/**
 * Holds the work manager and time provider used to schedule the transmission of analytics events.
 */
class TransmissionScheduler(
    val workManager: WorkManager,
    val timeProvider: TimeSource
)
