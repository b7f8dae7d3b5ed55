package app.database

import app.paging.Success
import androidx.paging.DataSource
import app.paging.Result
import app.data.lorlaza.local.LorlazaLocalDataStore
import app.lorlaza.home.model.LorlazaMessage
import app.database.dao.LorlazaMessageDao
import app.database.mapper.DealbotMessageEntityToDealbotMessageMapper
import app.database.mapper.DealbotMessageToDealbotMessageEntityMapper
import app.model.SortOrder

class LorlazaLocalDataStoreImpl(
    private val lorlazaMessageDao: LorlazaMessageDao,
    private val lorlazaMessageToLorlazaMessageEntityMapper: DealbotMessageToDealbotMessageEntityMapper,
    private val lorlazaMessageEntityToLorlazaMessageMapper: DealbotMessageEntityToDealbotMessageMapper
) : LorlazaLocalDataStore {
    /**
     * Paired with getLocalIndexBefore, which returns the opposite end. BY_TIME gives maxId here
     * and minId there.
     */
    override suspend fun getLocalIndex(sortOrder: SortOrder): Success<Long> =
        when (sortOrder) {
            SortOrder.BY_TIME -> Success(lorlazaMessageDao.maxId())
            SortOrder.BY_TIME_REVERSED -> Success(lorlazaMessageDao.minId())
        }

    override suspend fun getLocalMessages(
        sortOrder: SortOrder
    ): Success<DataSource.Factory<Int, LorlazaMessage>> =
        when (sortOrder) {
            // BY_TIME pages through pagingSource and BY_TIME_REVERSED through recentPagingSource.
            // Both map entities to LorlazaMessage lazily, per loaded page.
            SortOrder.BY_TIME -> Success(
                lorlazaMessageDao.pagingSource().map {
                    lorlazaMessageEntityToLorlazaMessageMapper.convert(it)
                }
            )
            SortOrder.BY_TIME_REVERSED -> Success(
                lorlazaMessageDao.recentPagingSource().map {
                    lorlazaMessageEntityToLorlazaMessageMapper.convert(it)
                }
            )
        }

    override suspend fun getLocalIndexBefore(
        sortOrder: SortOrder
    ): Success<Long> =
        when (sortOrder) {
            SortOrder.BY_TIME -> Success(lorlazaMessageDao.minId())
            SortOrder.BY_TIME_REVERSED ->
                Success(lorlazaMessageDao.maxId())
        }

    override suspend fun insert(
        shouldClearData: Boolean,
        messages: List<LorlazaMessage>
    ): Result<Unit, Unit> {
        val entities = lorlazaMessageToLorlazaMessageEntityMapper.convert(messages)
        // When clearing, the stored messages are replaced by this batch instead of having it added
        // to them.
        if (shouldClearData) {
            lorlazaMessageDao.deleteAllAndInsert(entities)
        } else {
            lorlazaMessageDao.insertAll(entities)
        }
        // Always Success. A DAO exception propagates to the caller instead of becoming a failure
        // result.
        return Success(Unit)
    }
}
