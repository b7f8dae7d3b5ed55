package app.core.domain.postdevice

import app.devicedata.DeviceDataRepository
import app.devicedata.PostDeviceDataRepresentation
import app.devicedata.model.PostDeviceInputData
import app.model.Failure
import app.paging.Result
import app.paging.Success
import domain.userprivacychoices.UserPrivacyChoice
import domain.userprivacychoices.UserPrivacyChoicesRepository

/**
 * Registers this device with the server: the device data read from the device, with the user's
 * privacy choices (audience measurement allows analytics with personal data, behavioural
 * advertising allows personalization; a choice not stored counts as not allowed).
 */
class PostDeviceUseCase(
    private val deviceDataRepository: DeviceDataRepository,
    private val userPrivacyChoicesRepository: UserPrivacyChoicesRepository
) {

    suspend operator fun invoke(): Result<PostDeviceDataRepresentation, Failure> {
        val device = when (val read = deviceDataRepository.readDeviceData()) {
            is Success -> read.value
            is app.paging.Failure -> return read
        }
        val choices = (userPrivacyChoicesRepository.getUserPrivacyChoicesValues() as? Success)?.value.orEmpty()
        return deviceDataRepository.postDeviceData(
            PostDeviceInputData(
                hardwareId = device.hardwareId,
                platform = device.platform,
                firebaseToken = device.firebaseToken,
                firstInstallTimeMillis = device.firstInstallTimeMillis,
                adjustAdId = device.adjustAdId,
                batchId = device.batchId,
                allowPiiInAnalytics = choices[UserPrivacyChoice.AUDIENCE_MEASUREMENT] == true,
                allowPersonalization = choices[UserPrivacyChoice.BEHAVIORAL_ADVERTISING] == true
            )
        )
    }
}
