package app.deviceinfo

import app.model.Failure
import app.paging.Result

/**
 * The device-info transmission use case that saving the privacy choices runs, as
 * ScheduleDeviceInfoRepositoryFactory builds it: the repository (ScheduleDeviceInfoRemote over
 * PostDeviceRepository) enqueues PostDeviceWorker, which registers the device with the choices once
 * a network is available.
 */
class ScheduleDeviceInfoTransmissionRepositoryImpl(
    private val scheduleDeviceInfoTransmissionRepository: ScheduleDeviceInfoTransmissionRepository
) : ScheduleDeviceInfoTransmissionUseCase {

    override suspend fun invoke(params: Unit): Result<Unit, Failure> =
        scheduleDeviceInfoTransmissionRepository.scheduleDeviceInfoTransmission()
}
