/*
 * Saves a UserFullPrivate as authenticated user information or deletes it; only deletion suspends.
 */
package app.lorlaza.remote

import app.list.model.UserFullPrivate
import app.paging.Result

interface LorlazaApi{
    suspend fun deleteAuthenticatedUserInformation(): Result<Unit, Unit>

    fun saveAuthenticatedUserInformation(user: UserFullPrivate): Result<Unit, Unit>
}
