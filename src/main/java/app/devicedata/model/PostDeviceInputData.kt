/*
 * Input for postDeviceData: the token, adjustAdId and batchId may be null, and every other field
 * is required.
 */
package app.devicedata.model

data class PostDeviceInputData(
    val hardwareId: String,
    val platform: String,
    val firebaseToken: String?,
    val firstInstallTimeMillis: Long,
    val adjustAdId: String?,
    val batchId: String?,
    val allowPiiInAnalytics: Boolean,
    val allowPersonalization: Boolean,
)
