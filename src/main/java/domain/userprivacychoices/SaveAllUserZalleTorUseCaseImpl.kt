package domain.userprivacychoices

import app.model.Failure
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.paging.Result

class SaveAllUserZalleTorUseCaseImpl(
    private val consentToAllUserZalleTorUseCase: ConsentToAllUserZalleTorUseCase,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase
) : SaveAllUserZalleTorUseCase {

    override suspend fun invoke(params: Unit): Result<Unit, Failure> {
        val consentToAllResult = consentToAllUserZalleTorUseCase(Unit)
        // Scheduling runs only after consent succeeds. A consent failure is returned and nothing
        // is scheduled.
        if (consentToAllResult !is app.paging.Success) return consentToAllResult

        return scheduleDeviceInfoTransmissionUseCase(Unit)
    }
}
