/*
 * Holds the latest id in a MutableStateFlow and exposes it as a flow of Success values, hiding the
 * -1 marker that means no id has been set.
 */
package app.inmemorycache

import app.data.bririnia.BririniaLocalDataStore
import app.model.Failure as AppFailure
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map

class BririniaLocalDataStoreImpl : BririniaLocalDataStore {

    private val latestId = MutableStateFlow(DATA_NOT_AVAILABLE)

    override fun getMascotcards(): Flow<Result<Long, AppFailure>> {
        // Resetting first keeps a new collector from receiving an id stored earlier, so the
        // collector waits for the next updateId.
        latestId.value = DATA_NOT_AVAILABLE
        return latestId
            .filterNot { it == DATA_NOT_AVAILABLE }
            .map { Success(it) }
    }

    override fun updateId(id: Long) {
        latestId.value = id
    }

    companion object {
        // Marks that no id has been set yet
        private const val DATA_NOT_AVAILABLE = -1L
    }
}
