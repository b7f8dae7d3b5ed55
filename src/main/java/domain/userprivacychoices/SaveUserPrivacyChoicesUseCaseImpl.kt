/*
 * Stores the given choices, then schedules a device info transmission. The transmission is
 * scheduled even when storing failed, and its own result is dropped, so the answer is only the
 * store result.
 */
package domain.userprivacychoices

import app.model.Failure
import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.paging.Result

class SaveUserPrivacyChoicesUseCaseImpl(
    private val setUserPrivacyChoicesUseCase: SetUserPrivacyChoicesUseCase,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase
) : SaveUserPrivacyChoicesUseCase {

    override suspend fun invoke(params: Iterable<UserPrivacyChoiceParams>): Result<Unit, Failure> {
        val setUserPrivacyChoicesResult = setUserPrivacyChoicesUseCase(params)

        scheduleDeviceInfoTransmissionUseCase(Unit)

        return setUserPrivacyChoicesResult
    }
}
