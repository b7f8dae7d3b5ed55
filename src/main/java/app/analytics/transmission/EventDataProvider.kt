package app.analytics.transmission

import app.paging.Result
import org.json.JSONException

/**
 * Retrieves the name and data of a stored event from the database.
 */
interface EventDataProvider {
    /**
     * Implementations may throw when the stored event data is not valid JSON.
     */
    @Throws(JSONException::class)
    suspend fun getEventData(hash: String): Result<Map<String, String>, Unit>
}
