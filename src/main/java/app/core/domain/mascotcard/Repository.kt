package app.core.domain.mascotcard

import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Where the ids of the mascot cards to show come from.
 */
interface Repository {
    fun getMascotcards(): Flow<Result<Long, Failure>>
}
