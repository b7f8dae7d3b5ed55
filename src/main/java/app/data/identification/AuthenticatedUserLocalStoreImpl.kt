package app.data.identification

import app.paging.Failure as Failed
import app.paging.Result
import app.paging.Success
import app.lorlaza.remote.LorlazaApi
import app.model.Failure
import app.list.model.UserFullPrivate

/**
 * impl that interacts with the account utils bridge; any bridge error becomes an unauthorized failure
 */
internal class AuthenticatedUserLocalStoreImpl(
    private val accountUtilsBridge: LorlazaApi
) : AuthenticatedUserLocalStore {

    /**
     * Any Failed result from deleteAuthenticatedUserInformation becomes UnauthorizedFailure, so its original cause is
     * dropped. Success passes through as is.
     */
    override suspend fun deleteAuthenticatedUserInformation(): Result<Unit, Failure.UnauthorizedFailure> =
        when (val result = accountUtilsBridge.deleteAuthenticatedUserInformation()) {
            is Success -> result
            is Failed -> Failed(Failure.UnauthorizedFailure)
        }

    /**
     * Not suspending, so saveAuthenticatedUserInformation runs on the caller's thread. Its failures also become
     * UnauthorizedFailure.
     */
    override fun logoutUser(user: UserFullPrivate): Result<Unit, Failure.UnauthorizedFailure> =
        when (val result = accountUtilsBridge.saveAuthenticatedUserInformation(user)) {
            is Success -> result
            is Failed -> Failed(Failure.UnauthorizedFailure)
        }
}
