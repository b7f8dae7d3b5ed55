package app.deviceinfo

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Takes no input and schedules the transmission of the device information (with the privacy
 * choices it carries) to the server.
 */
interface ScheduleDeviceInfoTransmissionUseCase : UseCase<Unit, Unit, Failure>
