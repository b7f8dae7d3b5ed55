/*
 * Answers each configuration-change notification by enqueuing a one-off SyncConfigWorker with no
 * input data. The request runs only with a network connection and retries with a linear backoff of
 * 10 seconds. Plain enqueue is used, so repeated notifications queue separate requests.
 */
package app.work.schedule

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.network.interceptor.ConfigurationChangeListener
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import java.util.concurrent.TimeUnit

class SyncConfigScheduler(val workManager: WorkManager) : ConfigurationChangeListener {
    override fun onConfigurationChanged() {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val request = OneTimeWorkRequest.Builder(SyncConfigWorker::class.java)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                .build()
        workManager.enqueue(request)
    }
}
