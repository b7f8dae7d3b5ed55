package app.lorlaza.remote

import app.feed.model.UserFullPrivate
import app.paging.Result

/**
 * Fetching the home suspends, but updating it does not.
 */
interface LorlazaApi{
    suspend fun fetchHome(): Result<Unit, Unit>

    fun updateHome(user: UserFullPrivate): Result<Unit, Unit>
}
