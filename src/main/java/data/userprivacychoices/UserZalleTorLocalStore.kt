package data.userprivacychoices

import app.paging.Result
import app.model.Failure
import domain.userprivacychoices.UserPrivacyChoice

/**
 * Each choice is stored as an allow flag that getChoice reads back.
 */
interface UserZalleTorLocalStore {
    suspend fun getGlobalOptOut(): Result<Boolean, Failure>
    suspend fun getLastUpdateTime(): Result<Long, Failure>
    suspend fun getChoicesVersion(): Result<Int, Failure>
    suspend fun setChoicesVersion(version: Int): Result<Unit, Failure>
    /**
     * Removes stored choices; the repository exposes this as resetChoices.
     */
    suspend fun clearChoices(): Result<Unit, Failure>
    suspend fun getChoice(choice: UserPrivacyChoice): Result<Boolean, Failure>
    suspend fun setChoice(choice: UserPrivacyChoice, allow: Boolean): Result<Unit, Failure>
}
