/*
 * Serves sponsored list items for a feed request from local storage and answers whether a given
 * sponsored entry exists. Reading starts from rows observed by criteria hash, which IndexedMapFlow
 * pairs with destination details from the product DAO. SponsoredItemFlow then converts each map
 * into domain items, hands the raw map to the injected logger and emits one Success per map. The
 * chain runs on Dispatchers.Default, and distinctUntilChanged drops repeated results.
 */
package app.database

import app.database.dao.AbstractListDao
import app.database.dao.IndexedMapFlow
import app.database.dao.ProductDao
import app.criteria.model.toData
import app.database.details.DestinationDetails
import app.database.model.SponsoredItemKey
import app.check.result.toDomain
import app.list.model.toDomainRecord
import app.thread.list.ListBannerModel
import app.thread.list.sponsored.SponsoredItemModel as SponsoredItem
import app.thread.list.sponsored.SponsoredItemRepository as SponsoredItemLocalDataStore
import app.model.Failure
import app.feed.model.FeedRequest
import app.paging.Failure as Error
import app.paging.Result
import app.paging.Success
import app.helpers.toDestinationData
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The logger defaults to the companion's no-op function and is called with every upstream map that
 * the item flow converts.
 */
class SponsoredItemLocalDataStoreImpl(
    private val destinationDao: ProductDao,
    private val criteriaSponsoredThreadDao: AbstractListDao,
    private val sponsoredItemsLogger: (Map<SponsoredItemKey, DestinationDetails>) -> Unit = Companion::logSponsoredItems
) : SponsoredItemLocalDataStore {
    override suspend fun updateSponsoredItem(
        criteriaHash: String,
        threadId: Long,
        destinationUrl: String?
    ): app.paging.Result<Unit, Failure> {
        // Gives Success only when the DAO counts at least one row matching the hash, thread id and
        // destination URL; a count of zero gives UnauthorizedFailure. Nothing is written by this
        // method.
        return when(criteriaSponsoredThreadDao.countByKeyAndTime(criteriaHash = criteriaHash, threadId = threadId, destinationUrl = destinationUrl) > 0) {
            true -> Success(Unit)
            else -> Error(Failure.UnauthorizedFailure)
        }
    }

    override suspend fun deleteSponsoredThreadList(feedRequest: FeedRequest): Result<Unit, Failure> {
        val criteriaHash = feedRequest.hash
        criteriaSponsoredThreadDao.countByHash(criteriaHash)
        return Success(Unit)
    }
    /**
     * distinctUntilChanged suppresses a result equal to the previous one, so a table change that
     * leaves the built items unchanged does not emit again.
     */
    override suspend fun getSponsoredItems(feedRequest: FeedRequest): Flow<Result<List<SponsoredItem>, Failure>> {
        // Every destination value in the upstream map must be non-null: the !! below throws on a
        // null value, and that exception ends collection.
        return IndexedMapFlow(
            upstream = criteriaSponsoredThreadDao.observeByCriteriaHash(
                criteriaHash = feedRequest.hash
            ),
            mapper = destinationDao
        )
            .flowOn(Dispatchers.Default)
            .let { upstream ->
                SponsoredItemFlow(
                    upStream = upstream.map { map -> map.mapValues { it.value!! } },
                    parentDataStore = this
                )
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }

    /**
     * Collects the upstream maps one at a time and emits exactly one Success per map, so an empty
     * map yields a Success with an empty list.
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
                            // Position, ids, ad fields and title all come from the
                            // sponsored-thread entity on the key. customTargetingValues, when
                            // present, is parsed as a JSON object string, and a malformed string
                            // makes the JSONObject constructor throw, which ends collection.
                            val item = key.criteriaSponsoredThreadEntity
                            // content is null when the key has no thread entity.
                            // The return@let also makes it null when the criteria group relation
                            // is missing, instead of failing the whole item.
                            SponsoredItem(
                                id = item.entryId,
                                position = item.position,
                                title = item.title,
                                destination = destination.toDestinationData().toDomainRecord(),
                                adUnitId = item.adUnitId,
                                nativeAdFormatId = item.nativeAdFormatId,
                                customTargetingValues = item.customTargetingValues?.let(::JSONObject),
                                threadId = item.threadId,
                                content = key.threadEntity
                                    ?.let { threadEntity ->
                                        ListBannerModel.ListBannerTitle(
                                            thread = threadEntity.toData(
                                                null,
                                                key.threadGroup,
                                                key.criteriaGroupRelation
                                                    ?: return@let null
                                            ).toDomain(),
                                            title = item.title,
                                            timeMillis = threadEntity.feedItemDate
                                        )
                                    }
                            )
                        }.also {
                            // Runs once per upstream emission with the whole input map, after the
                            // item list is built and before it is emitted, even when the map is
                            // empty.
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
