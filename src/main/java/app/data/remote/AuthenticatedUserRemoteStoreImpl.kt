/*
 * Fetches the signed-in user's private profile and logs out through UserRetrofitService, turning
 * each outcome into a paging Result with a Failure. Fetching goes through the shared
 * makeNetworkCall helper, while logout checks the response and exceptions itself.
 */
package app.data.remote

import app.data.identification.UserInfoLocalStore
import app.list.model.UserFullPrivate
import app.logging.logErrorWithThrowable
import app.model.Failure
import app.paging.Failure as FailureResult
import app.paging.Result
import app.paging.Success
import com.pelnono.network.apirepresentation.toData
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class AuthenticatedUserRemoteStoreImpl(private val retrofitService: UserRetrofitService,
                                       private val moshi: Moshi) : UserInfoLocalStore,
        RemoteDataStore {
    /**
     * Passes { null } in the slot where the Lorlaza store passes its header reader, so the data
     * mapper ignores its second argument and converts only the body.
     */
    override suspend fun getAuthenticatedUser(): Result<UserFullPrivate, Failure> = makeNetworkCall(
            LOG_TAG,
            retrofitService.getUser(),
            ReturnTrueFunction,
            { null },
            ::prepareData,
            { userApiRepresentation, _ -> userApiRepresentation.toData() },
            { response ->
                mapError(moshi, response)
            })

    override suspend fun deleteAuthenticatedUserInformation(): Result<Unit, Failure> {
        return try {
            val response = retrofitService.logout()
            // Only a 2xx status counts as success; any other status becomes UnexpectedFailure and
            // is not logged.
            if (response.isSuccessful) Success(Unit)
            else FailureResult(Failure.UnexpectedFailure)
        } catch (ioException: IOException) {
            // IOException must stay ahead of the general Exception branch, which would otherwise
            // catch it and report UnknownFailure instead of NetworkConnection.
            Timber.logErrorWithThrowable(LOG_TAG, ioException)
            FailureResult(Failure.NetworkConnection)
        } catch (exception: Exception) {
            Timber.logErrorWithThrowable(LOG_TAG, exception)
            FailureResult(Failure.UnknownFailure)
        }
    }

    companion object {
        private const val LOG_TAG = "AuthUserRemoteStoreImpl"
    }
}
