package app.criteria.model

/**
 * Click event keyed by hash, keeping its name and data as plain strings.
 */
data class OcularOnClickEventEntity(
    val hash: String,
    val eventName: String,
    val eventData: String
)
