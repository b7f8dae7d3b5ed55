package app.core.domain.mascotcard

import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Emits each mascot card id the repository announces.
 */
class RepositoryWrapper(
    private val repository: Repository,
) : MascotcardIdsUseCase {
    override suspend fun invoke(input: Unit): Flow<Result<Long, Failure>> = repository.getMascotcards()
}
