/*
 * Creates WorkManager workers through dependency injection. Each createWorker call builds a worker
 * subcomponent from that call's parameters and maps twelve worker classes to the subcomponent's
 * providers. It then resolves the requested class name, first remapping two former analytics
 * names, and returns a new worker from the matching provider. The map is rebuilt on every call, so
 * the only state shared between calls is the subcomponent builder. Any failure throws, so this
 * factory never returns null.
 */
package app.work.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.MapUtils
import app.di.component.ApplicationComponentImpl
import app.work.WorkerBuilderFactory.WorkerBuilder
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker
import com.pelnono.analyticscommontools.analytics.deprecated.DeprecatedAnalyticsEventTransmissionWorker
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import com.pelnono.backroundjobs.worker.PostShareThreadWorker
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker
import java.util.Collections
import javax.inject.Provider

class AppWorkerFactory(
        val workerSubComponentBuilder: WorkerBuilder
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {

        // A fresh subcomponent per call binds each worker's dependencies to its own
        // WorkerParameters. The cast is not checked by the compiler, so a builder that yields
        // another implementation throws ClassCastException here.
        val workerSubcomponent = workerSubComponentBuilder.withParameters(workerParameters).build()
                as ApplicationComponentImpl.WorkerSubcomponentImpl

        val workers: MutableMap<Class<out ListenableWorker>, Provider<out ListenableWorker>> =
                MapUtils.createMapWithCapacity(12)
        workers[PostDeviceAndPreferencesWorker::class.java] = workerSubcomponent.postDeviceAndPreferencesWorkerProvider
        workers[PostActivityConfigurationWorker::class.java] = workerSubcomponent.postActivityConfigurationWorkerProvider
        workers[PostUserAccountSettingsWorker::class.java] = workerSubcomponent.postUserAccountSettingsWorkerProvider
        workers[SmileyDownloadWorker::class.java] = workerSubcomponent.smileyDownloadWorkerProvider
        workers[SyncConfigWorker::class.java] = workerSubcomponent.syncConfigWorkerProvider
        workers[CancelAndroidNotificationWorker::class.java] = workerSubcomponent.cancelAndroidNotificationWorkerProvider
        workers[PostDeviceWorker::class.java] = workerSubcomponent.postDeviceWorkerProvider
        workers[SendPressedNotificationOcularEventWorker::class.java] =
                workerSubcomponent.sendPressedNotificationOcularEventWorkerProvider
        workers[PostShareThreadWorker::class.java] = workerSubcomponent.postShareThreadWorkerProvider
        workers[PostVisitThreadWorker::class.java] = workerSubcomponent.postVisitThreadWorkerProvider
        workers[DeprecatedAnalyticsEventTransmissionWorker::class.java] =
                workerSubcomponent.deprecatedAnalyticsEventTransmissionWorkerProvider
        workers[AnalyticsEventTransmissionWorker::class.java] =
                workerSubcomponent.analyticsEventTransmissionWorkerProvider

        // createWorker only reads this map afterwards, through exact lookup and iteration.
        val workerFactoryMap: Map<Class<out ListenableWorker>, Provider<out ListenableWorker>> =
                if (workers.size != 0) {
                    Collections.unmodifiableMap(workers)
                } else {
                    Collections.emptyMap()
                }

        // Work enqueued under the analytics worker's former class names is created by the relocated worker.
        val adjustedWorkerClassName = if (workerClassName == "com.pelnono.analytics.backgroundjob.SendAnalyticsEventWorker" ||
                workerClassName == "com.pelnono.analytics.backgroundjob.DeprecatedAnalyticsEventTransmissionWorker") {
            // For example, work stored under
            // com.pelnono.analytics.backgroundjob.SendAnalyticsEventWorker is loaded as
            // DeprecatedAnalyticsEventTransmissionWorker's class name.
            DeprecatedAnalyticsEventTransmissionWorker::class.java.name
        } else {
            workerClassName
        }
        // Class.forName throws ClassNotFoundException for a name that cannot be loaded, and
        // asSubclass throws ClassCastException for a class that is not a ListenableWorker. Neither
        // is caught here.
        val className = Class.forName(adjustedWorkerClassName)
        val subclass = className.asSubclass(ListenableWorker::class.java)
        // An exact class match comes first. Only when it fails does the loop below take the first
        // registered class that is a subclass of the requested one, in the map's iteration order.
        var factory = workerFactoryMap[subclass]
        if (factory == null) {
            for ((key, value) in workerFactoryMap) {
                if (subclass.isAssignableFrom(key)) {
                    factory = value
                    break
                }
            }
        }
        // A class with no exact or subclass match ends here with IllegalArgumentException instead
        // of a null return.
        if (factory == null) {
            throw IllegalArgumentException("Unknown worker class: $subclass")
        }
        // Any exception from the provider is rethrown wrapped in a plain Exception, with the
        // original as its cause.
        return try {
            factory.get()
        } catch (e: Exception) {
            throw Exception(e)
        }
    }
}
