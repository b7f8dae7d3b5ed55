package app.core.domain.dealbot.usecase

import app.model.SortOrder
import app.model.dealbot.DealbotRepositoryDataSource
import app.model.dealbot.state.MessagesState
import kotlinx.coroutines.flow.Flow

/**
 * The deal bot's messages in the given order: the stored pages first, then the loading states of
 * the pages fetched while the list scrolls.
 */
class GetDealbotMessagesUseCase(private val repository: DealbotRepositoryDataSource) {

    suspend operator fun invoke(sortOrder: SortOrder): Flow<MessagesState> =
        repository.getMessages(sortOrder)
}
