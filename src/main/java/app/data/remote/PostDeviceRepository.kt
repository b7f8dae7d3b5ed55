/*
 * Registers the device through WorkManager instead of calling the API directly. postDevice
 * enqueues a one-time PostDeviceWorker and returns right away.
 */
package app.data.remote

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.data.repository.PostDeviceContract
import app.model.Failure
import app.notifications.work.WorkManagerWrapper
import app.paging.Result
import app.paging.Success
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import java.util.concurrent.TimeUnit

class PostDeviceRepository(
    private val postDeviceScheduler: WorkManagerWrapper
) : PostDeviceContract {

    /**
     * Success only means the work was enqueued. The worker runs once a network is connected, and
     * linear backoff spaces its retries at 10 s, 20 s, 30 s and so on.
     */
    override suspend fun postDevice(): Result<Unit, Failure> =
        postDeviceScheduler.workManager.enqueue(
            OneTimeWorkRequest.Builder(PostDeviceWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                .build()
        ).let { Success(Unit) }

}
