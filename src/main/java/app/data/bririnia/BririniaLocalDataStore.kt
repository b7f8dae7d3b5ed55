package app.data.bririnia

import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the id of the latest mascot card (bririnia) that the server announced.
 */
interface BririniaLocalDataStore {
    fun getMascotcards(): Flow<Result<Long, Failure>>

    fun updateId(id: Long)
}
