package app.moneymessage

import app.model.Failure
import app.paging.Result

/**
 * Once the user has answered the money message, its stored visibility is cleared.
 */
class MoneyMessageVisibilityUseCase(
    private val moneyMessageVisibilityRepository: MoneyMessageVisibilityRepository,
) : MarkMoneyMessageAsInteractedWithUseCase {
    override suspend fun invoke(params: Unit): Result<Unit, Failure> = moneyMessageVisibilityRepository.setVisible(false)
}
