/*
 * Persists the allow flag of each privacy choice, the date the choices were accepted and the
 * approved trackers version. Each operation suspends and answers a Result carrying a Failure on
 * error.
 */
package data.userprivacychoices

import app.paging.Result
import app.model.Failure
import domain.userprivacychoices.UserPrivacyChoice

/**
 * Each choice is stored as an allow flag that isAllowed reads back.
 */
interface UserPrivacyChoicesLocalStore {
    suspend fun haveUserPrivacyChoicesBeenApproved(): Result<Boolean, Failure>
    /**
     * A millisecond time that the approval check subtracts from the current time.
     */
    suspend fun getUserPrivacyChoicesDate(): Result<Long, Failure>
    suspend fun getApprovedTrackersVersion(): Result<Int, Failure>
    suspend fun setApprovedTrackersVersion(version: Int): Result<Unit, Failure>
    suspend fun resetUserPrivacyChoicesAndAcceptanceDate(): Result<Unit, Failure>
    suspend fun isAllowed(choice: UserPrivacyChoice): Result<Boolean, Failure>
    suspend fun allow(choice: UserPrivacyChoice, allowed: Boolean): Result<Unit, Failure>
}
