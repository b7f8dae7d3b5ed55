package app.database

import app.database.dao.AbstractListDao
import app.database.dao.IndexedMapFlow
import app.database.dao.ProductDao
import app.core.database.entity.toData
import app.core.database.model.DestinationDetails
import app.core.database.model.SponsoredItemKey
import app.core.domain.check.result.ThreadCheckResult
import app.core.domain.sponsored.SponsoredItem
import app.core.domain.sponsored.SponsoredItemLocalDataStore
import app.model.Failure
import app.feed.model.FeedRequest
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success
import app.core.ui.common.mascotcard2.toDestinationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class SponsoredItemLocalDataStoreImpl(
    private val destinationDao: ProductDao,
    private val criteriaSponsoredThreadDao: AbstractListDao,
    private val sponsoredItemsLogger: (Map<SponsoredItemKey, DestinationDetails>) -> Unit = Companion::logSponsoredItems
) : SponsoredItemLocalDataStore {
    /**
     * Succeeds only when the count of rows matching the hash, thread id and destination URL is
     * above zero. A count of zero yields UnauthorizedFailure.
     */
    override suspend fun updateSponsoredItem(
        criteriaHash: String,
        threadId: Long,
        destinationUrl: String
    ): app.paging.Result<Unit, Failure> {
        return when(criteriaSponsoredThreadDao.countByKeyAndTime(criteriaHash = criteriaHash, threadId = threadId, destinationUrl = destinationUrl) > 0) {
            true -> Success(Unit)
            else -> Error(Failure.UnauthorizedFailure)
        }
    }

    override suspend fun deleteSponsoredThreadList(feedRequest: FeedRequest): Result<Unit, Failure> {
        val criteriaHash = feedRequest.criteriaHash
        criteriaSponsoredThreadDao.countByHash(criteriaHash)
        return Success(Unit)
    }
    override suspend fun getSponsoredItems(feedRequest: FeedRequest): Flow<Result<List<SponsoredItem>, Failure>> {
        // Destination details are joined on Dispatchers.Default. The second flowOn also moves the
        // mapping and distinctUntilChanged there, so the collector only receives results.
        // distinctUntilChanged drops an emission equal to the one before it.
        return IndexedMapFlow(
            upStream = criteriaSponsoredThreadDao.observeByCriteriaHash(
                criteriaHash = feedRequest.criteriaHash
            ),
            destinationDao = destinationDao
        )
            .flowOn(Dispatchers.Default)
            .let { upstream ->
                SponsoredItemFlow(
                    upStream = upstream,
                    parentDataStore = this
                )
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * Turns each upstream map snapshot into one Success list in the map's iteration order. It
     * never emits Error.
     */
    private class SponsoredItemFlow(
        private val upStream: Flow<Map<SponsoredItemKey, DestinationDetails>>,
        private val parentDataStore: SponsoredItemLocalDataStoreImpl
    ) :
        Flow<Result<List<SponsoredItem>, Failure>> {
        override suspend fun collect(collector: FlowCollector<Result<List<SponsoredItem>, Failure>>) {
            upStream.collect { input ->
                collector.emit(
                    Success(
                        input.map { entry ->
                            val key = entry.key
                            val destination = entry.value
                            val item = key.criteriaSponsoredThreadEntity
                            // trackThreadCheckResult is null when the key has no thread entity.
                            // The return@let also makes it null when the criteria group relation
                            // is missing, instead of failing the whole item.
                            SponsoredItem(
                                entryId = item.entryId,
                                criteriaHash = item.criteriaHash,
                                bannerHash = item.bannerHash,
                                position = item.position,
                                title = item.title,
                                destination = destination.toDestinationData(),
                                adUnit = item.adUnitId,
                                adFormat = item.nativeAdFormatId,
                                customTargetingValues = item.customTargetingValues,
                                threadId = item.threadId,
                                trackThreadCheckResult = key.threadEntity
                                    ?.let { threadEntity ->
                                        ThreadCheckResult(
                                            trackThread = toData(
                                                threadListEntity = threadEntity,
                                                hash = null,
                                                threadGroupEntity = key.threadGroup,
                                                criteriaGroupRelation = key.criteriaGroupRelation
                                                    ?: return@let null
                                            ),
                                            sequence = item.position,
                                            threadId = threadEntity.threadId,
                                            previousUtm = item.threadUtm,
                                            reason = item.title,
                                            destination = destination.toDestinationData()
                                        )
                                    }
                            )
                        }.also {
                            // The logger gets the raw input map after the list is built and before
                            // it is emitted. A logger that throws stops the emission.
                            parentDataStore.sponsoredItemsLogger(input)
                        }
                    )
                )
            }
        }
    }

    companion object {
        // Default logger; intentionally does nothing.
        fun logSponsoredItems(sponsoredItems: Map<SponsoredItemKey, DestinationDetails>) {
        }
    }
}
