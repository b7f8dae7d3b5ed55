/*
 * Device data as read back by readDeviceData; unlike the posted input, it has no allow flags.
 */
package app.devicedata.model

data class ReadDeviceData(
    val hardwareId: String,
    val platform: String,
    val firebaseToken: String?,
    val firstInstallTimeMillis: Long,
    val adjustAdId: String?,
    val batchId: String?,
)
