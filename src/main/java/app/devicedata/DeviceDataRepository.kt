/*
 * Suspending contract for posting device data, which gives back a device id, and for reading
 * device data; both calls report errors as a Failure.
 */
package app.devicedata

import app.model.Failure
import app.devicedata.model.PostDeviceInputData
import app.devicedata.model.ReadDeviceData
import app.paging.Result

interface DeviceDataRepository {
    suspend fun postDeviceData(deviceData: PostDeviceInputData): Result<PostDeviceDataRepresentation, Failure>

    suspend fun readDeviceData(): Result<ReadDeviceData, Failure>
}
