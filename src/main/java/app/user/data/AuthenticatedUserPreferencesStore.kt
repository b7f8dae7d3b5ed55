package app.user.data

import app.data.identification.UserAccessToken
import app.feed.model.CurrentUser
import app.list.model.UserFullPrivate
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in account as the app stores it: whether there is one, the user it describes, its
 * token pair for signing requests, and saving a freshly fetched account.
 */
interface AuthenticatedUserPreferencesStore {

    /** Whether a token and its secret are stored. */
    suspend fun hasPreferences(): Result<Boolean, Failure>

    fun observeUserPreferences(): Flow<Result<CurrentUser, Failure>>

    /** Emits whether a user is signed in, and again whenever that changes. */
    fun observePreferenceFlags(): Flow<Result<Boolean, Failure>>

    suspend fun savePreferences(user: UserFullPrivate): Result<Unit, Failure>

    /** The stored token pair, or null when no user is signed in. */
    fun getPreferenceSnapshot(): Result<UserAccessToken?, Failure>
}
