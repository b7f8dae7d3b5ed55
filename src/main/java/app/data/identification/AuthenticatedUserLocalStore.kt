package app.data.identification

import app.paging.Result
import app.model.Failure
import app.list.model.UserFullPrivate

/**
 * local store for the authenticated user
 */
internal interface AuthenticatedUserLocalStore {

    /**
     * deletes the stored information of the authenticated user
     */
    suspend fun deleteAuthenticatedUserInformation(): Result<Unit, Failure>

    /**
     * logs out the given [UserFullPrivate] instance
     */
    fun logoutUser(user: UserFullPrivate): Result<Unit, Failure>
}
