@file:JvmName("NotificationBindings")

package app.notifications

import android.content.Context
import app.database.dao.ProductDao
import app.database.dao.SearchDao
import app.database.dao.ViewedItemDao
import app.di.AppGraph
import app.di.NotificationPayloadLocalFactory
import app.di.factories.NotificationRepositoryFactory
import app.model.repository.NotificationPayloadRepository
import app.notifications.work.AndroidNotificationManagerImpl
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import app.di.providers.AndroidTemplateDaoProvider
import app.di.providers.NotificationPayloadDaoFactory
import app.sync.tasks.NotificationPayloadTask
import app.sync.tasks.StackNotificationTask
import com.pelnono.database.PepperDatabase
import androidx.core.app.NotificationManagerCompat
import app.ixdetix.BitmapLoader
import app.ixdetix.BririniaUtils
import app.ixdetix.EmptyHolder
import app.ixdetix.NotificationHelper
import app.ixdetix.NotificationSoundHelper
import app.preferences.BadgeStore
import app.sync.tasks.GlobalSyncTask
import app.sync.tasks.SyncTask
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import javax.inject.Provider

/**
 * Binds what the push notifications' service and receivers inject: the stored template notifications, their
 * payloads, the destinations they open, and the tasks that forget a dismissed notification or stack. Called
 * once, after AppGraph.init.
 */
fun bindNotifications(context: Context) {
    val database = Provider { AppGraph.get(PepperDatabase::class.java) }
    AppGraph.bind(SearchDao::class.java, AppGraph.single<SearchDao>(AndroidTemplateDaoProvider(database)))
    AppGraph.bind(ViewedItemDao::class.java, AppGraph.single<ViewedItemDao>(NotificationPayloadDaoFactory(database)))
    AppGraph.bind(ProductDao::class.java) { database.get().destinationDao() }
    // Each is an AsyncTask, which runs once: every injection gets a new one.
    AppGraph.bind(NotificationPayloadTask::class.java) {
        NotificationPayloadTask(AppGraph.get(SearchDao::class.java), AppGraph.get(ViewedItemDao::class.java))
    }
    AppGraph.bind(StackNotificationTask::class.java) {
        StackNotificationTask(AppGraph.get(SearchDao::class.java), AppGraph.get(ViewedItemDao::class.java))
    }
    // The tasks that mark a keyword alert or a user activity read; AsyncTasks too, so a new one each time.
    AppGraph.bind(SyncTask::class.java) { SyncTask(WeakReference(context)) }
    AppGraph.bind(GlobalSyncTask::class.java) { GlobalSyncTask(WeakReference(context)) }
    // What CancelAndroidNotificationWorker needs to cancel the shown pushes of one type and forget them.
    AppGraph.bind(CancelAndroidNotificationWorker.AndroidNotificationRepository::class.java,
        NotificationRepositoryFactory(Provider { AppGraph.get(SearchDao::class.java) }))
    val payloadStore = app.di.NotificationRepositoryFactory(Provider { AppGraph.get(ViewedItemDao::class.java) })
    AppGraph.bind(NotificationPayloadRepository::class.java, NotificationPayloadLocalFactory(payloadStore::get))
    AppGraph.bind(CancelAndroidNotificationWorker.AndroidNotificationManager::class.java) { AndroidNotificationManagerImpl(context) }
    // Shows the pushes, built as the activity sync builds it.
    AppGraph.bind(NotificationHelper::class.java, AppGraph.single<NotificationHelper> {
        NotificationHelper(
            NotificationManagerCompat.from(context),
            AppGraph.get(SearchDao::class.java),
            NotificationSoundHelper(BitmapLoader(Glide.with(context))),
            BririniaUtils(),
            EmptyHolder(),
            BadgeStore(context),
            AppGraph.get(ProductDao::class.java)
        )
    })
}
