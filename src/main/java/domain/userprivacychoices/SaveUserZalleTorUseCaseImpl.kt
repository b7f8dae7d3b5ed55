package domain.userprivacychoices

import app.model.Failure
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.paging.Result

class SaveUserZalleTorUseCaseImpl(
    private val setUserZalleTorUseCase: SetUserZalleTorUseCase,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase
) : SaveUserZalleTorUseCase {

    override suspend fun invoke(params: Iterable<UserPrivacyChoiceParams>): Result<Unit, Failure> {
        val setUserZalleTorResult = setUserZalleTorUseCase(params)

        // Runs even when setting the choices failed. Its own result is discarded, so only the set
        // result is returned.
        scheduleDeviceInfoTransmissionUseCase(Unit)

        return setUserZalleTorResult
    }
}
