/*
 * Stores privacy choices through two local stores. The category store lists which choices exist,
 * and the choices store holds each one's allow flag, the acceptance date and the approved trackers
 * version. Reads and writes answer Results. Writes go one choice at a time and are not undone when
 * a later one fails.
 */
package data.userprivacychoices

import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase
import app.paging.Result
import app.paging.Success
import app.model.Failure
import domain.userprivacychoices.UserPrivacyChoice
import domain.userprivacychoices.UserPrivacyChoiceParams
import domain.userprivacychoices.UserPrivacyChoicesRepository
import kotlinx.coroutines.runBlocking

class UserPrivacyChoicesRepositoryImpl(
    private val userPrivacyChoiceCategoryLocalStore: UserPrivacyChoiceCategoryLocalStore,
    private val userPrivacyChoicesLocalStore: UserPrivacyChoicesLocalStore,
    private val scheduleDeviceInfoTransmissionUseCase: ScheduleDeviceInfoTransmissionUseCase

) : UserPrivacyChoicesRepository {

    /**
     * Approval is read from the choices store's approved flag, not by comparing versions.
     */
    override suspend fun hasApprovedTrackersVersion(): Result<Boolean, Failure> =
        userPrivacyChoicesLocalStore.haveUserPrivacyChoicesBeenApproved()

    override suspend fun getUserPrivacyChoicesTimestamp(): Result<Long, Failure> =
        userPrivacyChoicesLocalStore.getUserPrivacyChoicesDate()

    override suspend fun getApprovedTrackersVersion(): Result<Int, Failure> =
        userPrivacyChoicesLocalStore.getApprovedTrackersVersion()

    override suspend fun setApprovedTrackersVersion(version: Int): Result<Unit, Failure> =
        userPrivacyChoicesLocalStore.setApprovedTrackersVersion(version)

    override suspend fun transmitDeviceInfo(): Result<Unit, Failure> =
        scheduleDeviceInfoTransmissionUseCase(Unit)

    // Every choice is allowed by default.
    override suspend fun consentToAll(): Result<Unit, Failure> {
        val choices = UserPrivacyChoice.values().map {
            UserPrivacyChoiceParams(userPrivacyChoice = it, isAllowed = true)
        }
        return setUserPrivacyChoices(choices)
    }

    // Tries to save every choice and fails if any of them could not be saved.
    override suspend fun setUserPrivacyChoices(
        choices: Iterable<UserPrivacyChoiceParams>
    ): Result<Unit, Failure> {
        // Every choice is tried even after a failure. With three choices where the second fails,
        // the first and third stay stored and the result is still a Failure. An empty input gives
        // Success.
        val failedChoices = mutableListOf<UserPrivacyChoiceParams>()
        choices.forEach { choice ->
            val choiceResult = userPrivacyChoicesLocalStore.allow(
                choice = choice.userPrivacyChoice,
                allowed = choice.isAllowed
            )
            if (choiceResult is app.paging.Failure) {
                failedChoices.add(choice)
            }
        }
        // Whatever the store's failure was, the caller only sees UnauthorizedFailure.
        return if (failedChoices.isEmpty()) Success(Unit) else
            app.paging.Failure(Failure.UnauthorizedFailure)
    }

    suspend fun resetChoices(): Result<Unit, Failure> =
        userPrivacyChoicesLocalStore.resetUserPrivacyChoicesAndAcceptanceDate()

    // Stops at the first category whose choice can't be read and returns that failure.
    override suspend fun getUserPrivacyChoicesValues(): Result<Map<UserPrivacyChoice, Boolean>, Failure> {
        val choices = mutableMapOf<UserPrivacyChoice, Boolean>()
        // Keys come from the category store, not from every UserPrivacyChoice value, so no
        // categories gives an empty map as Success. The return inside forEach leaves the whole
        // method.
        userPrivacyChoiceCategoryLocalStore.getCategories().forEach { categories ->
            choices[categories] = when (val choiceResult = userPrivacyChoicesLocalStore.isAllowed(choice = categories)) {
                is Success -> choiceResult.value
                is app.paging.Failure -> return choiceResult
            }
        }
        return Success(choices)
    }

    /**
     * Blocks the calling thread until every category has been read.
     */
    fun getUserChoicesBlocking(): Result<Map<UserPrivacyChoice, Boolean>, Failure> =
        runBlocking { getUserPrivacyChoicesValues() }
}
