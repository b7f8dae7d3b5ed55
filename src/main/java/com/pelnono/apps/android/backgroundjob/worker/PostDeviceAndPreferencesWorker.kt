/*
 * Registers this device with the backend as background work, using the FCM token, the Batch
 * installation ID, the Adjust ad ID, and the query parameters and optional screen name from the
 * input data. These values go into one PushDeviceRegistrationTask. The task runs on the IO
 * dispatcher with a PepperApiService session built for the current user. Once the task returns,
 * the worker reads its HTTP status. On a client error status it writes a line to Crashlytics and
 * reports an exception. doWork has a single return, so the work ends with success whatever status
 * or run code comes back.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.request.PepperApiService
import startup.task.base.Task
import app.sync.action.PushDeviceRegistrationTask
import app.ixdetix.AppHelpers
import app.logging.logDebug
import timber.log.Timber
import app.di.AppProviders
import app.feed.model.JsonContext
import app.core.network.isClientErrorStatus
import com.adjust.sdk.Adjust
import com.batch.android.Batch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.sync.base.Syncable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PostDeviceAndPreferencesWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Timber.logDebug(
            LOG_TAG,
            "PostDeviceAndPreferences.doInBackground() ${System.currentTimeMillis()}"
        )

        val fcmToken = AppHelpers.fetchFirebaseToken(FirebaseMessaging.getInstance(), applicationContext)
        val queryParams = inputData.getString(
            "com.tippingcanoe.mydealz.extra:query_parameters"
        )
        // A screen name is optional; when the key is absent, getString returns null and no context
        // is sent.
        val screenName = inputData.getString("com.tippingcanoe.mydealz.extra:ocular_context_screen_name")
        val ocularContext: JsonContext?
        ocularContext = if (screenName != null) {
            val jsonObject = JSONObject().apply {
                put("screen_name", screenName)
            }
            JsonContext(jsonObject.toString(), null)
        } else {
            null
        }
        val batchInstallId = Batch.User.getInstallationID()
        val adId = Adjust.getAdid()
        // The arguments are positional, so the token, ad ID, installation ID, query parameters and
        // context must stay in exactly this order.
        val postDeviceRequest = PushDeviceRegistrationTask(
            applicationContext,
            true, null, null, fcmToken, adId, batchInstallId, queryParams, ocularContext, null
        )

        // withContext suspends doWork until the block finishes, so the registration call runs on
        // an IO thread and is complete before the status is read below.
        withContext(Dispatchers.IO) {
            val requestTasks = mutableListOf<Task>(
                postDeviceRequest
            )
            val requests = requestTasks.toTypedArray()
            val apiService: PepperApiService = PepperApiService.fromCurrentUser(applicationContext)
            // Runs the requests in order and stops at the first result other than 1 or 2.
            var result = 0
            for (request in requests) {
                // Only tasks that implement Syncable receive the session; any other Task runs
                // without one.
                if (request is Syncable) {
                    request.session = apiService
                }
                result = request.run()
                if (result != 1 && result != 2) {
                    break
                }
            }
            result
        }

        // This status is read from the task object after it has run, not from the run code
        // computed in the block.
        val httpStatus = postDeviceRequest.httpStatusCode
        if (isClientErrorStatus(httpStatus)) {
            val errorMessage = String.format(
                Locale.getDefault(),
                "PostDeviceAndPreferencesWorker Error during postDevice operation: %d",
                httpStatus
            )
            // Only the numeric status goes to the Crashlytics log, formatted with the device
            // locale. The server text is reported separately below.
            FirebaseCrashlytics.getInstance().log(errorMessage)

            val errorServerMessage = postDeviceRequest.errorMessage
            // TextUtils.isEmpty is true for both null and "", so a missing server message and a
            // blank one both fall back to the generic text.
            if (!TextUtils.isEmpty(errorServerMessage)) {
                AppProviders.logException(ErrorSyncableException(errorServerMessage))
            } else {
                AppProviders.logException(ErrorSyncableException("Unknown error while processing postDevice service."))
            }
        }

        return Result.success()
    }

    companion object {
        private val LOG_TAG = PostDeviceAndPreferencesWorker::class.java.simpleName
    }
}
