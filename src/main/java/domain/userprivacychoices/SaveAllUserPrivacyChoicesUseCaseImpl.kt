/*
 * Consents to every privacy choice, then schedules the device info transmission, and gives the
 * caller one combined result.
 */
package domain.userprivacychoices

import app.model.Failure
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.paging.Result

class SaveAllUserPrivacyChoicesUseCaseImpl(
    private val consentToAllUserPrivacyChoicesUseCase: ConsentToAllUserPrivacyChoicesUseCase,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase
) : SaveAllUserPrivacyChoicesUseCase {

    override suspend fun invoke(params: Unit): Result<Unit, Failure> {
        val consentToAllResult = consentToAllUserPrivacyChoicesUseCase(Unit)
        // Scheduling runs only after consent succeeds. A consent failure is returned and nothing
        // is scheduled.
        if (consentToAllResult !is app.paging.Success) return consentToAllResult

        // On success the result is the scheduler's, so a scheduling failure is returned even
        // though the choices are already stored.
        return scheduleDeviceInfoTransmissionUseCase(Unit)
    }
}
