/*
 * Schedules the device information transmission by calling the remote data store's postDevice and
 * answering its result, success or failure, as it comes.
 */
package app.data.repository.deviceinfo

import app.deviceinfo.ScheduleDeviceInfoTransmissionRepository
import app.model.Failure
import app.paging.Result

class ScheduleDeviceInfoRemote(
    private val scheduleDeviceInfoTransmissionRemoteDataStore: ScheduleDeviceInfoTransmissionRemoteDataStore
) : ScheduleDeviceInfoTransmissionRepository {

    override suspend fun scheduleDeviceInfoTransmission(): Result<Unit, Failure> =
        scheduleDeviceInfoTransmissionRemoteDataStore.postDevice()
}
