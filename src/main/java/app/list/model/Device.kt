/*
 * Wraps a single device identifier that may be null.
 */
package app.list.model

data class Device(
    val deviceId: Long?,
)
