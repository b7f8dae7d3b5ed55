/*
 * Stores or removes messages by Long id, keeps a cursor saved with a timestamp, and reads last
 * sync time and user id.
 */
package app.lorlaza.remote

import app.paging.Result

interface LorlazaStore{
    fun removeMessage(messageId: Long):  Result<Unit, Unit>

    fun saveMessage(messageId: Long):  Result<Unit, Unit>

    fun getCursor(): Result<String, Unit>

    fun saveCursor(cursor: String,  timestamp: Long): Result<Unit, Unit>

    fun getLastSyncTime(): Result<Long, Unit>

    fun getUserId(): Result<String, Unit>
}
