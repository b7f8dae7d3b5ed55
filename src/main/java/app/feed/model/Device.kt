/*
 * Wraps a nullable device identifier in a value type.
 */
package app.feed.model

data class Device(val deviceId: Long?)
