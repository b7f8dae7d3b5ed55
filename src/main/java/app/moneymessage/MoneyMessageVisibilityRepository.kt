package app.moneymessage

import app.model.Failure
import app.paging.Result

/**
 * Where the money message's visibility is kept.
 */
interface MoneyMessageVisibilityRepository {
    suspend fun setVisible(value: Boolean): Result<Unit, Failure>

    suspend fun isVisible(): Result<Boolean, Failure>
}
