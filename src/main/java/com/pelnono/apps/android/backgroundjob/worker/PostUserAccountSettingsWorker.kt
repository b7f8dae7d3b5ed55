/*
 * Sends one group of the signed-in user's account settings to the server as background work. The
 * group name comes from the input data. An AccountSettingsSync for that group runs on the IO
 * dispatcher with a current-user API session. The worker then combines the task's run code with
 * its HTTP status to choose between success and failure.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.request.PepperApiService
import app.di.AppProviders
import startup.task.base.Task
import app.sync.action.AccountSettingsSync
import app.logging.logDebug
import timber.log.Timber
import app.core.network.isClientErrorStatus
import com.pelnono.apps.android.api.sync.base.Syncable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostUserAccountSettingsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        Timber.logDebug(
            LOG_TAG,
            "PostUserAccountSettingsWorker.doInBackground() ${System.currentTimeMillis()}"
        )

        // A signed-out user has nothing to send, so the work ends as success and no request is
        // made.
        if (!AppProviders.isLoggedIn(applicationContext)) {
            return Result.success()
        }

        val group = inputData.getString(
            "com.tippingcanoe.mydealz.extra:setting_group"
        )
        // A missing or empty group name cannot be synced, so the work ends as failure before any
        // request is built.
        if (group == null || group.isEmpty()) {
            return Result.failure()
        }

        val syncAccount = AccountSettingsSync(applicationContext, group)
        // The starting value is always replaced by the code from the last task run inside the
        // block below.
        var result = 2

        withContext(Dispatchers.IO) {
            val requestTasks = mutableListOf<Task>(
                syncAccount
            )
            val requests = requestTasks.toTypedArray()
            val apiService: PepperApiService = PepperApiService.fromCurrentUser(applicationContext)
            // Runs the requests in order and stops at the first result other than 1 or 2.
            var taskResult = 0
            for (request in requests) {
                if (request is Syncable) {
                    request.session = apiService
                }
                taskResult = request.run()
                if (taskResult != 1 && taskResult != 2) {
                    break
                }
            }
            result = taskResult
        }

        // A client error status gives success whatever the run code is. Otherwise only run code 1
        // gives success. For example, code 2 with a status that is not a client error ends as
        // failure.
        if (!isClientErrorStatus(syncAccount.httpStatusCode) && result != 1) {
            return Result.failure()
        }

        return Result.success()
    }

    companion object {
        private val LOG_TAG = PostUserAccountSettingsWorker::class.java.simpleName
    }
}
