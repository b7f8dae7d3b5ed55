@file:JvmName("NotificationBindings")

package app.notifications

import android.content.Context
import app.database.dao.ProductDao
import app.database.dao.SearchDao
import app.database.dao.ViewedItemDao
import app.di.AppGraph
import app.di.providers.AndroidTemplateDaoProvider
import app.di.providers.NotificationPayloadDaoFactory
import app.sync.tasks.NotificationPayloadTask
import app.sync.tasks.StackNotificationTask
import com.pelnono.database.PepperDatabase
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
}
