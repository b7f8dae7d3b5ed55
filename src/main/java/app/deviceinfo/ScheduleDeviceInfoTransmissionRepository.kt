package app.deviceinfo

import app.model.Failure
import app.paging.Result

/** Schedules the transmission of the device information; success means it is scheduled. */
interface ScheduleDeviceInfoTransmissionRepository {
    suspend fun scheduleDeviceInfoTransmission(): Result<Unit, Failure>
}
