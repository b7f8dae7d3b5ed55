package app.analytics.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.analytics.model.AnalyticsDestination

/**
 * The hash is both primary key and unique index, so there is one row per hash.
 */
@Entity(indices = [Index(value = ["hash"], unique = true)])
data class AnalyticsEventEntity @JvmOverloads constructor(
    @PrimaryKey val hash: String,
    val type: AnalyticsDestination,
    val dateInMilliseconds: Long,
    val sendingFailedCounter: Int = 0
)
