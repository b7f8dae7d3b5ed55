package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.model.Failure.UnexpectedFailure
import app.model.analytics.ShareThreadUseCase
import app.paging.Failure
import app.paging.Success

/**
 * Reports a thread share as ShareThreadBroadcastReceiver enqueues it (ocular_context_as_string,
 * event_date, thread_id, package_id: the app it was shared to, empty when the chooser did not
 * say). A request the server refuses is dropped; one that did not get through is retried.
 */
class PostShareThreadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val shareThreadUseCase: ShareThreadUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val ocularContext = inputData.getString("ocular_context_as_string") ?: return Result.failure()
        val eventDate = inputData.getLong("event_date", System.currentTimeMillis())
        val threadId = inputData.getLong("thread_id", -1L)
        val packageId = inputData.getString("package_id").orEmpty()
        return when (val result = shareThreadUseCase(ocularContext, eventDate, threadId, packageId)) {
            is Success -> Result.success()
            is Failure -> if (result.value == UnexpectedFailure) Result.failure() else Result.retry()
        }
    }
}
