package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.model.Failure.UnexpectedFailure
import app.model.analytics.VisitThreadUseCase
import app.paging.Failure
import app.paging.Success

/**
 * Reports a thread visit as the thread screen enqueues it (ocular_context, event_date, thread_id).
 * A request the server refuses is dropped; one that did not get through is retried with the
 * request's backoff.
 */
class PostVisitThreadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val visitThreadUseCase: VisitThreadUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val ocularContext = inputData.getString("ocular_context") ?: return Result.failure()
        val eventDate = inputData.getLong("event_date", System.currentTimeMillis())
        val threadId = inputData.getLong("thread_id", -1L)
        return when (val result = visitThreadUseCase(ocularContext, eventDate, threadId)) {
            is Success -> Result.success()
            is Failure -> if (result.value == UnexpectedFailure) Result.failure() else Result.retry()
        }
    }
}
