package app.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.TrackingPixelEventEntity
import app.analytics.model.AnalyticsEventAndChildren

@Dao
interface AnalyticsEventDao {
    /**
     * Rewrites the stored row with this event's hash (its failed-send counter); an event whose
     * hash has no row changes nothing.
     */
    @Update
    suspend fun insertEvent(event: AnalyticsEventEntity)

    // Inserts the event and its tracking pixel in one transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEventWithPixel(
        event: AnalyticsEventEntity,
        trackingPixel: TrackingPixelEventEntity
    )

    @Query("DELETE FROM analytics_event "
            + "WHERE analytics_event_hash = :hash")
    /**
     * Child rows with this hash are removed too, through their CASCADE foreign keys.
     */
    suspend fun deleteEvent(hash: String)

    /**
     * Oldest events first.
     */
    @Transaction
    @Query("SELECT * FROM analytics_event ORDER BY analytics_event_date_in_milliseconds ASC LIMIT :limit")
    suspend fun getEvents(limit: Int): List<AnalyticsEventAndChildren>

    @Query("SELECT COUNT(analytics_event_hash) FROM analytics_event")
    suspend fun countEvents(): Int
}
