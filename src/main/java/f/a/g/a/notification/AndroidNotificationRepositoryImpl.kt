/*
 * Serves a notification-cancelling worker: rows matching a criteria string are read on the IO
 * dispatcher and mapped to notification data on the Default dispatcher, and rows can be deleted by
 * criteria.
 */
package f.a.g.a.notification

import app.database.dao.SearchDao
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidNotificationRepositoryImpl(
    private val androidTemplateNotificationDao: SearchDao
) : CancelAndroidNotificationWorker.AndroidNotificationRepository {

    override suspend fun getNotificationIdListFromType(criteria: String): List<CancelAndroidNotificationWorker.NotificationData> {
        val notificationFromDatabase = withContext(Dispatchers.IO) { androidTemplateNotificationDao.getByHash(criteria) }
        return withContext(Dispatchers.Default) {
            // Presized to the row count; an empty lookup yields an empty list.
            ArrayList<CancelAndroidNotificationWorker.NotificationData>(notificationFromDatabase.size).apply {
                for (i in notificationFromDatabase.indices) {
                    notificationFromDatabase[i].apply {
                        // Each row's uniqueId fills both fields, keeping row order.
                        add(CancelAndroidNotificationWorker.NotificationData(uniqueId, uniqueId))
                    }
                }
            }
        }
    }

    /**
     * The delete runs on the IO dispatcher, and its result is returned.
     */
    override suspend fun deleteNotificationWithId(criteria: String) = withContext(Dispatchers.IO) { androidTemplateNotificationDao.deleteByCriteria(criteria) }
}
