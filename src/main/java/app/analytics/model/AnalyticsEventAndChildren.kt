package app.analytics.model

import androidx.room.Embedded
import androidx.room.Relation
import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.OcularEventEntity
import app.analytics.entity.TrackingPixelEventEntity

/**
 * Both relations match on hash, so a child is null when its table holds no row with the event's
 * hash.
 */
data class AnalyticsEventAndChildren(
    @Embedded
    val analyticsEvent: AnalyticsEventEntity,

    @Relation(
        parentColumn = "hash",
        entityColumn = "hash"
    )
    val ocularEvent: OcularEventEntity?,

    @Relation(
        parentColumn = "hash",
        entityColumn = "hash"
    )
    val trackingPixelEvent: TrackingPixelEventEntity?
)
