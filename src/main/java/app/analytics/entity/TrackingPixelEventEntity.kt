package app.analytics.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Keyed by the parent's hash, so each event has at most one pixel, and it is deleted with its
 * parent.
 */
@Entity(
    primaryKeys = ["hash"],
    indices = [Index(value = ["hash"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AnalyticsEventEntity::class,
            parentColumns = ["hash"],
            childColumns = ["hash"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.NO_ACTION,
            deferred = true
        )
    ]
)
data class TrackingPixelEventEntity (
    val hash: String,
    val url: String,
    val ocularContext: String
)
