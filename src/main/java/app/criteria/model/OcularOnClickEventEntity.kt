/*
 * Stores an event name and its data string under a hash, all three non-null.
 */
package app.criteria.model

data class OcularOnClickEventEntity(
    @JvmField val hash: String,
    @JvmField val eventName: String,
    @JvmField val eventData: String
)
