package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.core.util.Pair
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.request.PepperApiService
import app.core.network.isClientErrorStatus
import app.feed.model.JsonContext
import app.logging.logDebug
import app.sync.action.ActivityConfigSync2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Posts one activity type's notification configuration, as ChannelConfigChangeListener enqueues
 * it: the type id, whether it shows in the notification centre, its channels as
 * "name=true&name=false&" and the screen the change was made on.
 */
class PostActivityConfigurationWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        Timber.logDebug(LOG_TAG, "PostActivityConfigurationWorker.doWork() ${System.currentTimeMillis()}")

        val activityTypeId = inputData.getLong(EXTRA_ACTIVITY_TYPE_ID, -1L)
        val namesAndValues = inputData.getString(EXTRA_NAMES_AND_VALUES)
        // Without the type or its channels there is nothing to post, and the same input would fail again.
        if (activityTypeId < 0 || namesAndValues == null) {
            return Result.failure()
        }
        val enabled = inputData.getBoolean(EXTRA_ENABLED, false)
        val settings = namesAndValues.split('&').filter { it.isNotEmpty() }.map {
            Pair(it.substringBefore('='), it.substringAfter('=').toBoolean())
        }
        val ocularContext = JsonContext.Builder()
            .putOptional("screen_name", inputData.getString(EXTRA_OCULAR_CONTEXT_SCREEN_NAME))
            .build()

        val sync = ActivityConfigSync2(applicationContext, activityTypeId, enabled, settings, ocularContext)
        val result = withContext(Dispatchers.IO) {
            sync.session = PepperApiService.fromCurrentUser(applicationContext)
            sync.run()
        }

        // A client error will not change on a retry; anything else but success is tried again.
        if (result == 1 || isClientErrorStatus(sync.httpStatusCode)) {
            return Result.success()
        }
        return Result.retry()
    }

    companion object {
        private val LOG_TAG = PostActivityConfigurationWorker::class.java.simpleName
        private const val EXTRA_ACTIVITY_TYPE_ID = "com.tippingcanoe.mydealz.extra:activity_type_id"
        private const val EXTRA_ENABLED = "com.tippingcanoe.mydealz.extra:enabled"
        private const val EXTRA_NAMES_AND_VALUES = "com.tippingcanoe.mydealz.extra:names_and_values"
        private const val EXTRA_OCULAR_CONTEXT_SCREEN_NAME = "com.tippingcanoe.mydealz.extra:ocular_context_screen_name"
    }
}
