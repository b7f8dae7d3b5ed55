/*
 * Pairs an event name with its data, hashing both together into hashKey.
 */
package app.list.model

import app.ixdetix.AppHelpers

data class OcularOnClickEvent(
    val eventName: String,
    val eventData: String,
) {
    val hashKey: String = AppHelpers.sha1(eventName + eventData)
}
