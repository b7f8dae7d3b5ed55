/*
 * Stores the ocular details of an event in a child table keyed by the same hash as its
 * analytics_event parent row.
 */
package app.analytics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting the parent row also deletes this row. Because the key is deferred, it is checked only
 * at commit, so one transaction can write the child and the parent in either order.
 */
@Entity(
    tableName = "ocular_event",
    primaryKeys = ["ocular_event_hash"],
    indices = [Index(value = ["ocular_event_hash"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AnalyticsEventEntity::class,
            parentColumns = ["analytics_event_hash"],
            childColumns = ["ocular_event_hash"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION,
            deferred = true
        )
    ]
)
/**
 * ocularContext may be null here, unlike in the tracking pixel table.
 */
data class OcularEventEntity (
    @ColumnInfo(name = "ocular_event_hash") val hash: String,
    @ColumnInfo(name = "ocular_event_name") val name: String,
    @ColumnInfo(name = "ocular_event_ocular_context") val ocularContext: String?
)
