/*
 * Holds two optional strings, threadList and referrer, for a destination.
 */
package app.list.model

data class DestinationUtms(
    val threadList: String?,
    val referrer: String?
)
