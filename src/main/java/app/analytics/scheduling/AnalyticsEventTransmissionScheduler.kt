/*
 * Holds the WorkManager on which background transmission work is enqueued.
 */
package app.analytics.scheduling

import androidx.work.WorkManager

class AnalyticsEventTransmissionScheduler(
    val workManager: WorkManager
)
