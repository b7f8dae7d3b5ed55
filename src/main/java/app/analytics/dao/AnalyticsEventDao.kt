package app.analytics.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.TrackingPixelEventEntity
import app.analytics.model.AnalyticsEventAndChildren

@Dao
interface AnalyticsEventDao {
    /**
     * REPLACE means inserting an event whose hash is already stored overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvent(event: AnalyticsEventEntity)

    // Inserts the event and its tracking pixel in one transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEventWithPixel(
        event: AnalyticsEventEntity,
        trackingPixel: TrackingPixelEventEntity
    )

    @Query("DELETE FROM AnalyticsEventEntity "
            + "WHERE AnalyticsEventEntity.hash = :hash")
    /**
     * Child rows with this hash are removed too, through their CASCADE foreign keys.
     */
    suspend fun deleteEvent(hash: String)

    /**
     * There is no ORDER BY, so which rows fall inside the limit is unspecified.
     */
    @Transaction
    @Query("SELECT * FROM AnalyticsEventEntity LIMIT :limit")
    suspend fun getEvents(limit: Int): List<AnalyticsEventAndChildren>

    @Query("SELECT COUNT(*) FROM AnalyticsEventEntity")
    suspend fun countEvents(): Int
}
