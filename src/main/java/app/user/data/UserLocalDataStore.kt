package app.user.data

import app.list.model.UserFull
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Full user profiles kept on the device, each with its statistics.
 */
interface UserLocalDataStore {

    suspend fun saveUser(user: UserFull): Result<Unit, Failure>

    /** Emits the stored user, null while none is stored, and again on each change. */
    fun getUser(userId: Long): Flow<Result<UserFull?, Failure>>
}
