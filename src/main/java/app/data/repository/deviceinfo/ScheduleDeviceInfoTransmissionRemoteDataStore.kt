package app.data.repository.deviceinfo

import app.model.Failure
import app.paging.Result

/** Has the device information sent to the server; PostDeviceRepository enqueues PostDeviceWorker for it. */
interface ScheduleDeviceInfoTransmissionRemoteDataStore {
    suspend fun postDevice(): Result<Unit, Failure>
}
