package com.pelnono.data.device

import app.devicedata.PostDeviceDataRepresentation
import app.model.Failure
import app.paging.Result

/**
 * Registers the device with the server. The arguments go, in this order, to the device call's
 * hardware_id, platform, token (also sent as firebase_token), app_first_installed_at (given in
 * milliseconds, sent in seconds), adjust_adid, batch_id, allow_pii_in_analytics and
 * allow_personalization.
 */
interface PostDeviceRemoteDataStore {
    suspend fun postDevice(
        appName: String,
        osName: String,
        uuid: String?,
        osVersion: Long,
        firebaseInstanceId: String?,
        version: String?,
        pushRegistered: Boolean,
        analyticsRegistered: Boolean
    ): Result<PostDeviceDataRepresentation, Failure>
}
