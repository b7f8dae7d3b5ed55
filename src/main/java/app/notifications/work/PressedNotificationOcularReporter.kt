/*
 * Schedules a one-time background job that reports a pressed notification, passing its id and
 * event time in milliseconds as input data. Work is unique per notification id. REPLACE cancels
 * any unfinished request for that id, so the newest event time is the one sent.
 */
package app.notifications.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker

class PressedNotificationOcularReporter(private val workManager: WorkManager) {

    fun enqueueReport(notificationId: String, eventDateMillis: Long) {
        val data = workDataOf(
            "arg:notification_id" to notificationId,
            "arg:event_date_ms" to eventDateMillis
        )

        val reportNotificationRequest =
            OneTimeWorkRequestBuilder<SendPressedNotificationOcularEventWorker>()
                .addTag("PressedNotificationOcularReportScheduler")
                .setInputData(data)
                .build()

        workManager.enqueueUniqueWork(
            "PressedNotificationOcularReportWorkerName:${notificationId}",
            ExistingWorkPolicy.REPLACE,
            reportNotificationRequest
        )
    }
}
