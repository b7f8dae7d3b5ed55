package app.data.identification

import app.paging.Result
import app.list.model.UserFullPrivate
import app.model.Failure

/**
 * Reads and clears the logged-in user.
 */
internal interface UserInfoLocalStore {

    /**
     * @return current logged in user
     */
    suspend fun getAuthenticatedUser(): Result<UserFullPrivate, Failure>

    suspend fun deleteAuthenticatedUserInformation(): Result<Unit, Failure>
}
