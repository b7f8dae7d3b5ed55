package com.pelnono.backroundjobs.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.domain.postdevice.PostDeviceUseCase
import app.model.Failure.UnexpectedFailure
import app.paging.Failure
import app.paging.Success

/**
 * Registers the device with the server, as PostDeviceRepository enqueues it once a network is
 * there. A registration the server refuses is dropped; one that did not get through is retried
 * with the request's backoff.
 */
class PostDeviceWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val postDeviceUseCase: PostDeviceUseCase
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result =
        when (val result = postDeviceUseCase()) {
            is Success -> Result.success()
            is Failure -> if (result.value == UnexpectedFailure) Result.failure() else Result.retry()
        }
}
