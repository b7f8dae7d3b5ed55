/*
 * Declares the suspend operations that the privacy use cases call, each answering a Result that
 * holds either a value or a Failure.
 */
package domain.userprivacychoices

import app.model.Failure
import app.paging.Result

/**
 * Stored privacy choices, their approval time and the approved trackers version.
 */
interface UserPrivacyChoicesRepository {
    suspend fun hasApprovedTrackersVersion(): Result<Boolean, Failure>
    suspend fun getApprovedTrackersVersion(): Result<Int, Failure>
    suspend fun setApprovedTrackersVersion(version: Int): Result<Unit, Failure>
    /**
     * Time of approval in milliseconds, subtracted from the current time to judge whether consent
     * is under a year old.
     */
    suspend fun getUserPrivacyChoicesTimestamp(): Result<Long, Failure>
    suspend fun consentToAll(): Result<Unit, Failure>
    suspend fun setUserPrivacyChoices(choices: Iterable<UserPrivacyChoiceParams>): Result<Unit, Failure>
    suspend fun getUserPrivacyChoicesValues(): Result<Map<UserPrivacyChoice, Boolean>, Failure>
    suspend fun transmitDeviceInfo(): Result<Unit, Failure>
}
