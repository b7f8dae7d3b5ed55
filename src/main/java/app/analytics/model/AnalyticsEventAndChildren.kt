/*
 * Combines a stored event with its ocular and tracking pixel child rows, matched on the shared
 * hash, as getEvents returns it.
 */
package app.analytics.model

import androidx.room.Embedded
import androidx.room.Relation
import app.analytics.entity.AnalyticsEventEntity
import app.analytics.entity.OcularEventEntity
import app.analytics.entity.TrackingPixelEventEntity

data class AnalyticsEventAndChildren(
    @Embedded
    val analyticsEvent: AnalyticsEventEntity,

    @Relation(
        parentColumn = "analytics_event_hash",
        entityColumn = "ocular_event_hash"
    )
    val ocularEvent: OcularEventEntity?,

    @Relation(
        parentColumn = "analytics_event_hash",
        entityColumn = "tracking_pixel_event_hash"
    )
    val trackingPixelEvent: TrackingPixelEventEntity?
)
