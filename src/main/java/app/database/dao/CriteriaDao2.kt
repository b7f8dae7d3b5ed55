/*
 * Declares storage for thread lists keyed by a criteria hash: observing list relations as flows,
 * inserting rows, updating a list's timestamp, and deleting or replacing a whole list snapshot.
 * The larger delete and write methods take their collaborating DAOs as parameters instead of
 * holding them, so every call must pass an instance for each role. upsertSnapshot takes every list
 * insertAllRows takes, plus the users relations, the thread ids, the order header and three
 * optional single entities.
 */
package app.database.dao

import app.criteria.model.BannerEntity
import app.criteria.model.CriteriaEntity
import app.criteria.model.CriteriaListBannerEntity
import app.criteria.model.CriteriaPinnedThreadEntity
import app.criteria.model.CriteriaThreadListEntity
import app.criteria.model.CriteriaThreadListOrderEntity
import app.criteria.model.Destination2
import app.criteria.model.DestinationUrlEntity
import app.criteria.model.ExplorationDefinitionEntity
import app.criteria.model.GroupListEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.OcularOnClickEventEntity
import app.criteria.model.PriceComparisonProductEntity
import app.criteria.model.PriceComparisonTitleEntity
import app.criteria.model.SearchDisplayEntity
import app.criteria.model.SearchHistoryItemEntity
import app.criteria.model.ThreadCriterionEntity
import app.criteria.model.ThreadEntity
import app.criteria.model.TopDisplayEntity
import app.database.model.CriteriaGroupRelation
import app.model.SortOrder
import app.database.model.ThreadListRelation
import kotlinx.coroutines.flow.Flow

internal interface CriteriaDao2 {
    /**
     * Only criteriaHash selects what goes. The order, pinned, sponsored and banner DAOs are passed
     * on each call, and nothing in this interface keeps them between calls.
     */
    suspend fun deleteListByCriteriaHash(criteriaHash: String, threadListOrderDao: UserDao, pinnedThreadDao: ReadHistoryDao, sponsoredThreadDao: AbstractListDao, listBannerDao: CriteriaListBannerDao)
    /**
     * Shares its hash key and its Flow<List<ThreadListRelation>> result type with observeByHash
     * further down.
     */
    fun observeListByHash(hash: String): Flow<List<ThreadListRelation>>
    suspend fun updateTimestamp(hash: String, timestamp: Long)
    /**
     * Takes the same List<CriteriaGroupRelation> type as insertThreads, where that parameter is
     * named users.
     */
    suspend fun insertOrUpdate(criteria: List<CriteriaGroupRelation>)

    suspend fun insertCriteria(criteria: CriteriaThreadListEntity)
    /**
     * Takes fifteen lists in a fixed order. The order matches upsertSnapshot's list parameters
     * with users left out. Each list has its own element type, from CriteriaThreadListEntity
     * through CriteriaEntity. Passing two of them in swapped positions therefore fails to compile.
     */
    suspend fun insertAllRows(criteriaThreadLists: List<CriteriaThreadListEntity>, pinnedThreads: List<CriteriaPinnedThreadEntity>, threads: List<ThreadEntity>, groups: List<GroupListEntity>, threadGroups: List<ThreadCriterionEntity>, merchants: List<MerchantDetails>, listBanners: List<CriteriaListBannerEntity>, banners: List<BannerEntity>, priceComparisonTitles: List<PriceComparisonTitleEntity>, priceComparisonProducts: List<PriceComparisonProductEntity>, destinations: List<Destination2>, destinationUrls: List<DestinationUrlEntity>, explorationDefinitions: List<ExplorationDefinitionEntity>, topDisplays: List<TopDisplayEntity>, criteria: List<CriteriaEntity>)
    suspend fun insertThreads(users: List<CriteriaGroupRelation>)

    /**
     * DAOs come first, then the header, thread ids and row lists, and last the single search
     * history, display and click-event entities. Named
     * arguments avoid swapping lists of the same type.
     */
    suspend fun upsertSnapshot(criteriaHash: String,
                               listKey: String,
                               refresh: Boolean,
                               sortOrder: SortOrder,
                               totalCount: Int?,
                               threadListDao: ThreadListDao,
                               threadListOrderDao: UserDao,
                               pinnedThreadDao: ReadHistoryDao,
                               sponsoredThreadDao: AbstractListDao,
                               listBannerDao: CriteriaListBannerDao,
                               bannerDao: FeedBatchDao,
                               priceComparisonTitleDao: SingleLookupDao,
                               priceComparisonProductDao: HashQueryDao,
                               searchHistoryDao: SearchHistoryDao,
                               searchDisplayDao: SyncDao,
                               clickEventDao: ItemDao,
                               threadListOrder: CriteriaThreadListOrderEntity,
                               threadIds: List<Long>,
                               criteriaThreadLists: List<CriteriaThreadListEntity>,
                               pinnedThreads: List<CriteriaPinnedThreadEntity>,
                               threads: List<ThreadEntity>,
                               users: List<CriteriaGroupRelation>,
                               groups: List<GroupListEntity>,
                               threadGroups: List<ThreadCriterionEntity>,
                               merchants: List<MerchantDetails>,
                               listBanners: List<CriteriaListBannerEntity>,
                               banners: List<BannerEntity>,
                               priceComparisonTitles: List<PriceComparisonTitleEntity>,
                               priceComparisonProducts: List<PriceComparisonProductEntity>,
                               destinations: List<Destination2>,
                               destinationUrls: List<DestinationUrlEntity>,
                               explorationDefinitions: List<ExplorationDefinitionEntity>,
                               topDisplays: List<TopDisplayEntity>,
                               criteria: List<CriteriaEntity>,
                               searchHistoryItem: SearchHistoryItemEntity?,
                               searchDisplay: SearchDisplayEntity?,
                               clickEvent: OcularOnClickEventEntity?)
    /**
     * count and countByHash return their Int directly rather than suspending, unlike the write
     * methods. countByHash limits the count to one hash.
     */
    fun count(): Int

    fun countByHash(hash: String): Int

    /**
     * Deletes by a numeric id, not by criteria hash as deleteListByCriteriaHash does.
     */
    fun deleteById(id: Long)

    fun observeByHash(hash: String): Flow<List<ThreadListRelation>>
}
