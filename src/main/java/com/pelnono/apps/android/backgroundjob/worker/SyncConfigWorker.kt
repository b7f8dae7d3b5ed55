/*
 * Refreshes configuration data. It reads six stored configuration tokens from the private
 * "pepper_preferences" SharedPreferences file. It passes them, together with AppPreferences, to a
 * single ConfigurationSync. That task runs with a current-user API session, and its run code
 * decides the outcome: codes 1 and 2 give success, and any other code asks WorkManager to retry.
 * The task runs in the coroutine context doWork is called in, with no switch to Dispatchers.IO.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.request.PepperApiService
import startup.task.base.Task
import app.sync.action.ConfigurationSync
import app.logging.logDebug
import timber.log.Timber
import app.account.prefs.AppPreferences
import com.pelnono.apps.android.api.sync.base.Syncable

class SyncConfigWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        Timber.logDebug(
            LOG_TAG,
            "SyncConfigWorker.doWork() ${System.currentTimeMillis()}"
        )

        val preferences = applicationContext.getSharedPreferences(
            "pepper_preferences", Context.MODE_PRIVATE
        )

        Timber.logDebug(
            LOG_TAG,
            "handleConfigurationToken() configurationToken has changed."
        )

        // getString returns null when a key has never been stored, so each missing token reaches
        // ConfigurationSync as null.
        val smileysConfigToken = preferences.getString(
            "pepper_smileys_configuration_token", null
        )
        val eventConfigToken = preferences.getString(
            "pepper_event_configuration_token",
            null
        )
        val locationConfigToken = preferences.getString(
            "pepper_location_configuration_token",
            null
        )
        val countryConfigToken = preferences.getString(
            "pepper_country_configuration_token",
            null
        )
        val bririNiaConfigToken = preferences.getString(
            "pepper_bririnia_configuration_token",
            null
        )
        val badgeConfigToken = preferences.getString(
            "pepper_badge_configuration_token",
            null
        )

        val appPreferences = AppPreferences(applicationContext)
        // The arguments are positional, and the order differs from the order the tokens are read
        // in: the badge token goes before the location and country tokens. Keep this order when
        // changing the list.
        val syncConfiguration = ConfigurationSync(
            applicationContext,
            appPreferences,
            smileysConfigToken,
            eventConfigToken,
            badgeConfigToken,
            locationConfigToken,
            countryConfigToken,
            bririNiaConfigToken
        )

        val requestTasks = mutableListOf<Task>(
            syncConfiguration
        )
        val requests = requestTasks.toTypedArray()
        val apiService: PepperApiService = PepperApiService.fromCurrentUser(applicationContext)
        // Runs the requests in order and stops at the first result other than 1 or 2.
        var result = 0
        for (request in requests) {
            // Only tasks that implement Syncable get the API session attached before they run.
            if (request is Syncable) {
                request.session = apiService
            }
            result = request.run()
            if (result != 1 && result != 2) {
                break
            }
        }

        // The run code left by the loop decides the result. For example, 1 or 2 falls through to
        // success, while 0 or 3 returns retry, so WorkManager schedules the work again.
        if (result == 1 || result == 2) {
            // do nothing
        } else {
            return Result.retry()
        }

        return Result.success()
    }

    companion object {
        private val LOG_TAG = SyncConfigWorker::class.java.simpleName
    }
}
