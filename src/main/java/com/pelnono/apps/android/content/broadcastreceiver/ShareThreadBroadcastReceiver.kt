/*
 * Turns a broadcast about sharing a thread into deferred background work. It reads a thread id, an
 * event time and a context string from the intent extras, and checks the string first and then the
 * id. Only when both pass does it build a network-constrained request for PostShareThreadWorker
 * with exponential retry. That request goes to the WorkManager held by the injected wrapper. The
 * wrapper field can only be used after super.onReceive has run the Dagger injection.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import timber.log.Timber
import app.notifications.work.WorkManagerWrapper
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import app.logging.logDebug
import app.logging.logWarning
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import dagger.android.DaggerBroadcastReceiver

class ShareThreadBroadcastReceiver : DaggerBroadcastReceiver() {

  @Inject lateinit var shareThreadOcularContextScheduler: WorkManagerWrapper

  override fun onReceive(context: Context, intent: Intent) {
    // DaggerBroadcastReceiver injects fields here, so this call must come before any use of the
    // lateinit scheduler, or reading it throws.
    super.onReceive(context, intent)
    // An intent with no extras is dropped without any log.
    if (intent.extras != null) {
      // -1 is the "absent" default, which the threadId > -1L branch below rejects.
      val threadId =
          intent.extras!!.getLong(
              "com.tippingcanoe.mydealz:extra:thread_id",
              -1L)
      // A missing event time falls back to the moment of receipt.
      val eventDate =
          intent.extras!!.getLong(
              "com.tippingcanoe.mydealz:extra:event_date",
              System.currentTimeMillis())
      val ocularContextAsString =
          intent.extras!!
              .getString("com.tippingcanoe.mydealz:extra:ocular_context_as_string")

      Timber.logDebug(
          javaClass.simpleName,
          "onReceive() package name = null")

      // The context is checked first, so an intent missing both values logs only the context
      // warning.
      when {
        ocularContextAsString == null -> {
          Timber.logWarning(
              javaClass.simpleName,
              "onReceive() no OcularContext received")
        }
        // Zero counts as valid here; only negative ids, such as the -1 default, fall through to
        // the warning.
        threadId > -1L -> {
          // The worker input uses shorter keys than the intent extras, and package_id is always
          // stored as null. The first retry waits 30 minutes and later retries wait longer.
          val shareThreadWorkRequest: OneTimeWorkRequest =
              OneTimeWorkRequest.Builder(PostShareThreadWorker::class.java)
                  .setConstraints(
                      Constraints.Builder().setRequiredNetworkType(
                          NetworkType.CONNECTED).build())
                  .setInputData(
                      Data.Builder()
                          .putString("ocular_context_as_string", ocularContextAsString)
                          .putLong("event_date", eventDate)
                          .putLong("thread_id", threadId)
                          .putString("package_id", null)
                          .build())
                  .setBackoffCriteria(
                      BackoffPolicy.EXPONENTIAL,
                      30L,
                      TimeUnit.MINUTES)
                  .build()

          // No unique work name is used, so two broadcasts for the same thread enqueue two
          // separate requests.
          shareThreadOcularContextScheduler.workManager.enqueue(shareThreadWorkRequest)
        }
        else -> {
          Timber.logWarning(
              javaClass.simpleName,
              "onReceive() invalid threadId = $threadId")
        }
      }
    }
  }
}
