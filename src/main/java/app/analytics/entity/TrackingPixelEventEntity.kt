/*
 * Stores the URL and ocular context of a tracking pixel in a child table that shares its hash with
 * an analytics_event parent row.
 */
package app.analytics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting the parent row cascades to this row, and the key is checked only at commit, so a child
 * written in the same transaction as its parent passes.
 */
@Entity(
    tableName = "tracking_pixel_event",
    primaryKeys = ["tracking_pixel_event_hash"],
    indices = [Index(value = ["tracking_pixel_event_hash"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AnalyticsEventEntity::class,
            parentColumns = ["analytics_event_hash"],
            childColumns = ["tracking_pixel_event_hash"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION,
            deferred = true
        )
    ]
)
/**
 * insertEventWithPixel writes this row together with its parent, and REPLACE overwrites any row
 * with the same hash.
 */
data class TrackingPixelEventEntity (
    @ColumnInfo(name = "tracking_pixel_event_hash") val hash: String,
    @ColumnInfo(name = "tracking_pixel_event_url") val url: String,
    @ColumnInfo(name = "tracking_pixel_event_ocular_context") val ocularContext: String
)
