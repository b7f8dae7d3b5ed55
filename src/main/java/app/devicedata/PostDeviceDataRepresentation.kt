/*
 * Holds the device id returned after posting device data.
 */
package app.devicedata

data class PostDeviceDataRepresentation(val deviceId: Long)
