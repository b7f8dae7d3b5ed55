package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.domain.notification.ReportOpenNotificationUseCase
import app.model.Failure.UnexpectedFailure
import app.paging.Failure
import app.paging.Success

/**
 * Reports a pressed notification as PressedNotificationOcularReporter enqueues it
 * (arg:notification_id, arg:event_date_ms). A request the server refuses is dropped; one that did
 * not get through is retried.
 */
class SendPressedNotificationOcularEventWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val reportOpenNotificationUseCase: ReportOpenNotificationUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val notificationId = inputData.getString("arg:notification_id") ?: return Result.failure()
        val eventDate = inputData.getLong("arg:event_date_ms", System.currentTimeMillis())
        return when (val result = reportOpenNotificationUseCase(notificationId, eventDate)) {
            is Success -> Result.success()
            is Failure -> if (result.value == UnexpectedFailure) Result.failure() else Result.retry()
        }
    }
}
