/*
 * Loads and deletes stored notification payloads by key, running each DAO call on the IO
 * dispatcher.
 */
package app.database

import app.database.dao.ViewedItemDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationPayloadLocalDataStore(private val payloadDao: ViewedItemDao
) : app.analytics.event3.NotificationPayloadLocalDataStore {
    /**
     * Returns null when no row matches the key.
     */
    override suspend fun loadPayload(key: String) = withContext(Dispatchers.IO) {
        payloadDao.get(key)?.payload
    }

    override suspend fun deletePayload(key: String) = withContext(Dispatchers.IO) {
        payloadDao.deleteByKey(key)
    }
}
