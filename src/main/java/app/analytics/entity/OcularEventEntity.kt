package app.analytics.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The deferred key lets this row be written before its parent in a transaction; the check runs at
 * commit.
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
data class OcularEventEntity (
    val hash: String,
    val name: String,
    val ocularContext: String?
)
