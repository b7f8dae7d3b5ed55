package com.pelnono.network.apirepresentation

import app.list.model.Device
import com.squareup.moshi.Json

/**
 * Api representation of the device registered for the user.
 */
data class DeviceApiRepresentation(
  @Json(name = "device_id") val deviceId: Long?
) {
  fun toData() = Device(deviceId)
}
