/*
 * Enqueues a one-off PostDeviceAndPreferencesWorker request that waits for a network connection
 * and retries with linear backoff. Callers with a WorkManager use the instance method and may add
 * a query string and a screen name as input data. The static helper builds its own instance from
 * the application context and sends neither value.
 */
package app.work.schedule

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker
import java.util.concurrent.TimeUnit

/** Schedules posting of the device and its preferences through the work manager. */
class PostDeviceScheduler(val workManager: WorkManager) {

    companion object {
        @JvmStatic
        fun scheduleDeviceUpdate(context: Context) {
            // The application context is used so that the WorkManager lookup does not depend on
            // the lifetime of the caller's context.
            val workManager = WorkManager.getInstance(context.applicationContext)
            PostDeviceScheduler(workManager = workManager).enqueuePostDeviceAndPreferences(queryParameters = null, ocularScreenName = null)
        }
    }

    fun enqueuePostDeviceAndPreferences(queryParameters: String?, ocularScreenName: String?) {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val inputData = mutableMapOf<String, Any>()
        // Null or empty values are left out, so the worker finds the key absent. When both are
        // left out, the request carries empty input data.
        if (!queryParameters.isNullOrEmpty()) {
            inputData["com.tippingcanoe.mydealz.extra:query_parameters"] = queryParameters
        }
        if (!ocularScreenName.isNullOrEmpty()) {
            inputData["com.tippingcanoe.mydealz.extra:ocular_context_screen_name"] = ocularScreenName
        }
        val data = Data.Builder().putAll(inputData).build()
        // Linear backoff grows the retry delay by 10 seconds with each attempt: 10 s, then 20 s,
        // then 30 s.
        val request = OneTimeWorkRequest.Builder(PostDeviceAndPreferencesWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
                .build()
        // This is a plain enqueue with no unique work name, so every call adds its own request,
        // even when one is still pending.
        workManager.enqueue(request)
    }
}
