/*
 * Schedules a one-time background job that cancels notifications of a given push message type,
 * passing the type as input data. Work is unique per type, and KEEP drops a new request while one
 * with the same name is still pending or running.
 */
package app.notifications.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker

class CancelNotificationScheduler(private val workManager: WorkManager) {

    fun enqueueCancelNotification(pushMessageType: String) {
        val data = workDataOf(
            "arg:push_message_type" to pushMessageType
        )

        val cancelNotificationRequest = OneTimeWorkRequestBuilder<CancelAndroidNotificationWorker>()
            .addTag("CancelNotificationJobTag")
            .setInputData(data)
            .build()

        workManager.enqueueUniqueWork(
            "CancelNotificationWorkName:${pushMessageType}",
            ExistingWorkPolicy.KEEP,
            cancelNotificationRequest
        )
    }
}
