/*
 * A WorkManager coroutine job that runs the saved-event sending use case once and turns its
 * outcome into a job result: retry on failure or on a true value, success on false.
 */
package com.pelnono.analytics.backgroundjob

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.usecase.SendSavedEventsUseCase
import app.paging.Failure
import app.paging.Success

class AnalyticsEventTransmissionWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val sendEventUseCase: SendSavedEventsUseCase
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result = when (val resultOrFailure = sendEventUseCase(Unit)) {
        is Success -> if (resultOrFailure.value) {
            Result.retry()
        } else {
            Result.success()
        }
        // There was an error. Retry.
        is Failure -> Result.retry()
    }
}
