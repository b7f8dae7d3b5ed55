/*
 * Suspend contract to write and read a signed-in flag, each reporting its outcome as a Result.
 */
package app.session.store

import app.model.Failure
import app.paging.Result

interface SessionStore {
    suspend fun setSignedIn(value: Boolean): Result<Unit, Failure>
    suspend fun isSignedIn(): Result<Boolean, Failure>
}
