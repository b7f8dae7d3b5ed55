package app.data.identification

import app.paging.Result
import app.data.user.UserFullPrivateEntity
import app.model.Failure

/**
 * Reads and clears the logged-in user as a stored entity.
 */
internal interface UserInfoLocalStore {

    /**
     * @return current logged in user
     */
    suspend fun getAuthenticatedUser(): Result<UserFullPrivateEntity, Failure>

    suspend fun deleteAuthenticatedUserInformation(): Result<Unit, Failure>
}
