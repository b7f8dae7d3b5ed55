/*
 * Looks up a stored event by its hash and flattens it into one string map: the event name under
 * "event" plus every top-level field of its JSON data. A missing row gives Failure.
 */
package app.analytics.transmission

import app.database.dao.ItemDao
import app.paging.Failure
import app.paging.Result
import app.paging.Success
import org.json.JSONException
import org.json.JSONObject

internal class EventDataProviderImpl(
    private val ocularOnClickEventDao: ItemDao
) : EventDataProvider {

    @Throws(JSONException::class)
    override suspend fun getEventData(hash: String): Result<Map<String, String>, Unit> {
        val event = ocularOnClickEventDao.findByHash(hash)
        if (event != null) {
            val data =
                mutableMapOf("event" to event.eventName)

            val eventDataAsJson = JSONObject(event.eventData)
            eventDataAsJson.keys().forEach { key ->
                val value = eventDataAsJson.getString(key)
                // This is written after the name, so a JSON key named event replaces it; for
                // example, name click with {"id":"7"} gives {event=click, id=7}.
                data[key] = value
            }

            return Success(data)
        } else {
            return Failure(Unit)
        }
    }
}
