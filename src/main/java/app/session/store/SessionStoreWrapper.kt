/*
 * Adapts a SessionStore to MoneyMessageVisibilityRepository by forwarding setVisible and isVisible
 * to setSignedIn and isSignedIn, returning their results unchanged.
 */
package app.session.store

import app.model.Failure
import app.moneymessage.MoneyMessageVisibilityRepository
import app.paging.Result

class SessionStoreWrapper(
    private val store: SessionStore,
) : MoneyMessageVisibilityRepository {
    override suspend fun setVisible(value: Boolean): Result<Unit, Failure> =
        store.setSignedIn(value)

    override suspend fun isVisible(): Result<Boolean, Failure> =
        store.isSignedIn()
}
