package app.moneymessage

import app.model.Failure
import app.paging.Result

/**
 * The money message is shown while its stored visibility says so.
 */
class MoneyMessageVisibility(
    private val moneyMessageVisibilityRepository: MoneyMessageVisibilityRepository,
) : ShouldDisplayMoneyMessage {
    override suspend fun invoke(params: Unit): Result<Boolean, Failure> = moneyMessageVisibilityRepository.isVisible()
}
