/*
 * Answers mascot card ids by handing on the local store's flow as it is, with no caching or
 * mapping of its own.
 */
package app.data.bririnia

import app.core.domain.mascotcard.Repository
import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Mascot card ids from the local store.
 */
class BririniaRepositoryImpl(
    private val bririniaLocalDataStore: BririniaLocalDataStore,
) : Repository {
    override fun getMascotcards(): Flow<Result<Long, Failure>> = bririniaLocalDataStore.getMascotcards()
}
