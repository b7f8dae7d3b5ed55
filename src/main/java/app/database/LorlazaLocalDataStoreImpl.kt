/*
 * Saves and pages locally stored messages, with SortOrder choosing which end of the id range to
 * read and which paging query to use. getLocalIndex returns maxId for ascending and minId for
 * descending, and getLocalIndexBefore returns the opposite ends. getLocalMessages wraps a paging
 * factory whose entity-to-message conversion runs only as pages load. saveMessages converts the
 * messages to entities, then either replaces the stored set or adds to it.
 */
package app.database

import app.paging.Success
import androidx.paging.DataSource
import app.paging.Result
import app.lorlaza.home.LorlazaRepositoryImpl
import app.lorlaza.home.model.LorlazaMessage
import app.database.dao.LorlazaMessageDao
import app.model.mapper.ItemConverter
import app.model.mapper.ItemListConverter
import app.model.SortOrder

internal class LorlazaLocalDataStoreImpl(
    private val lorlazaMessageDao: LorlazaMessageDao,
    private val lorlazaMessageToLorlazaMessageEntityMapper: ItemListConverter,
    private val lorlazaMessageEntityToLorlazaMessageMapper: ItemConverter
) : LorlazaRepositoryImpl.LocalDataStore {
    override suspend fun getLocalIndex(sortOrder: SortOrder): Success<Long> =
        when (sortOrder) {
            SortOrder.ASCENDING -> Success(lorlazaMessageDao.maxId())
            SortOrder.DESCENDING -> Success(lorlazaMessageDao.minId())
        }

    override suspend fun getLocalMessages(
        sortOrder: SortOrder
    ): Success<DataSource.Factory<Int, LorlazaMessage>> =
        when (sortOrder) {
            // BY_TIME pages through pagingSource and BY_TIME_REVERSED through recentPagingSource.
            // Both map entities to LorlazaMessage lazily, per loaded page.
            SortOrder.ASCENDING -> Success(
                lorlazaMessageDao.pagingSource().map {
                    lorlazaMessageEntityToLorlazaMessageMapper.convert(it)
                }
            )
            SortOrder.DESCENDING -> Success(
                lorlazaMessageDao.recentPagingSource().map {
                    lorlazaMessageEntityToLorlazaMessageMapper.convert(it)
                }
            )
        }

    /**
     * This mirrors getLocalIndex, so for one sort order the two methods give both ends of the
     * stored id range, for example minId here and maxId there when ascending.
     */
    override suspend fun getLocalIndexBefore(
        sortOrder: SortOrder
    ): Success<Long> =
        when (sortOrder) {
            SortOrder.ASCENDING -> Success(lorlazaMessageDao.minId())
            SortOrder.DESCENDING ->
                Success(lorlazaMessageDao.maxId())
        }

    override suspend fun saveMessages(
        clearExisting: Boolean,
        messages: List<LorlazaMessage>
    ): Result<Unit, Unit> {
        val entities = lorlazaMessageToLorlazaMessageEntityMapper.convert(messages)
        // When clearExisting is set, a single DAO call deletes all rows and inserts the new ones;
        // otherwise the new rows are inserted beside those already stored.
        if (clearExisting) {
            lorlazaMessageDao.deleteAllAndInsert(entities)
        } else {
            lorlazaMessageDao.insertAll(entities)
        }
        // Every path that returns gives Success(Unit); an exception from the DAO or the converter
        // reaches the caller instead.
        return Success(Unit)
    }
}
