package app.database

import app.database.dao.ProductDao
import app.database.dao.SearchHistoryDao
import app.search.display.convert.PairToEntryListMapper
import app.model.Failure
import app.model.SortOrder
import app.paging.Result
import app.paging.Success
import app.search.suggestion.model.SearchSectionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SearchHistoryLocalDataStore(
        private val searchHistoryDao: SearchHistoryDao,
        private val destinationDao: ProductDao,
        private val searchHistoryItemAndChildrenToSearchSectionItemTransformer: PairToEntryListMapper
) : app.search.suggestion.data.local.SearchHistoryLocalDataStore {
        /**
         * Returns Success whenever deleteAll returns normally. An exception from deleteAll
         * propagates instead of becoming a failure result.
         */
        override suspend fun clear(): Result<Unit, Unit> {
                searchHistoryDao.deleteAll()
                return Success(Unit)
        }

        override suspend fun get(sortOrder: SortOrder, limit: Int?): Flow<Result<List<SearchSectionItem>, Failure>> {
                // Each DAO emission is mapped as a whole list, and this mapping only ever emits
                // Success. A null limit is passed to the DAO unchanged.
                // The DAO looks the destinations up in the collector's context: that runs on the IO
                // dispatcher, so the history screen can collect on main.
                return searchHistoryDao.findAll(destinationDao, sortOrder, limit).map {
                        Success(searchHistoryItemAndChildrenToSearchSectionItemTransformer.map(it))
                }.flowOn(Dispatchers.IO)
        }

        override suspend fun deleteItem(query: String): Result<Unit, Unit> {
                return if(searchHistoryDao.getIdByQuery(query) > 0) Success(Unit) else app.paging.Failure(Unit)
        }
}
