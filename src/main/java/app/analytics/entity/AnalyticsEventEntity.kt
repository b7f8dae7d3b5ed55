/*
 * Defines the parent row of the analytics_event table, one row per event hash. Each row holds the
 * destination, the event time that getEvents sorts on oldest-first, and a failed-send counter that
 * starts at zero.
 */
package app.analytics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.analytics.model.AnalyticsDestination

/**
 * The hash is the primary key and also the parent column that ocular and tracking pixel child rows
 * reference.
 */
@Entity(tableName = "analytics_event", indices = [Index(value = ["analytics_event_hash"], unique = true)])
data class AnalyticsEventEntity @JvmOverloads constructor(
    @PrimaryKey @ColumnInfo(name = "analytics_event_hash") val hash: String,
    @ColumnInfo(name = "analytics_event_type") val type: AnalyticsDestination,
    @ColumnInfo(name = "analytics_event_date_in_milliseconds") val dateInMilliseconds: Long,
    @ColumnInfo(name = "analytics_event_sending_failed_counter") val sendingFailedCounter: Int = 0
)
