package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.model.repository.NotificationPayloadRepository

/**
 * Removes the shown notifications of one push message type (arg:push_message_type, as
 * CancelNotificationScheduler enqueues it): each is cancelled by its unique id, the tag it was
 * posted under, then its stored payload and its stored template are dropped.
 */
class CancelAndroidNotificationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val androidNotificationRepository: AndroidNotificationRepository,
    private val notificationPayloadRepository: NotificationPayloadRepository,
    private val androidNotificationManager: AndroidNotificationManager
) : CoroutineWorker(context, workerParameters) {

    data class NotificationData(val uniqueId: String, val payload: String?)

    interface AndroidNotificationRepository {
        suspend fun getNotificationIdListFromType(criteria: String): List<NotificationData>

        suspend fun deleteNotificationWithId(criteria: String)
    }

    interface AndroidNotificationManager {
        fun cancel(tag: String, id: Int)
    }

    override suspend fun doWork(): Result {
        val pushMessageType = inputData.getString("arg:push_message_type") ?: return Result.failure()
        for (notification in androidNotificationRepository.getNotificationIdListFromType(pushMessageType)) {
            androidNotificationManager.cancel(notification.uniqueId, 0)
            notification.payload?.let { notificationPayloadRepository.deleteNotificationPayload(it) }
            androidNotificationRepository.deleteNotificationWithId(notification.uniqueId)
        }
        return Result.success()
    }
}
