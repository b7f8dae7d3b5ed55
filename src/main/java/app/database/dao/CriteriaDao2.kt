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
     * The DAOs for the related tables are passed in, so a single call removes rows across all of
     * them for one hash.
     */
    suspend fun deleteListByCriteriaHash(hash: String, postDao: UserDao, relationDao: ReadHistoryDao, readDao: AbstractListDao, listDao: CriteriaListBannerDao)
    fun observeListByHash(hash: String): Flow<List<ThreadListRelation>>
    suspend fun updateTimestamp(hash: String, timestamp: Long)
    suspend fun insertOrUpdate(criteria: List<CriteriaGroupRelation>)

    suspend fun insertCriteria(criteria: CriteriaThreadListEntity)
    /**
     * Match arguments by type, not by name. postDao takes List<CriteriaThreadListEntity>, posts
     * takes List<GroupListEntity> and itemEntities takes List<CriteriaEntity>.
     */
    suspend fun insertAllRows(postDao: List<CriteriaThreadListEntity>, pinned: List<CriteriaPinnedThreadEntity>, threads: List<ThreadEntity>, posts: List<GroupListEntity>, postCriteria: List<ThreadCriterionEntity>, postsData: List<MerchantDetails>, banners: List<CriteriaListBannerEntity>, bannersData: List<BannerEntity>, comparisonTitles: List<PriceComparisonTitleEntity>, comparisonItems: List<PriceComparisonProductEntity>, destinations: List<Destination2>, destinationMetadata: List<DestinationUrlEntity>, definitions: List<ExplorationDefinitionEntity>, messages: List<TopDisplayEntity>, itemEntities: List<CriteriaEntity>)
    /**
     * Takes the same List<CriteriaGroupRelation> type as insertOrUpdate, so a wrong choice between
     * them still compiles.
     */
    suspend fun insertThreads(posts: List<CriteriaGroupRelation>)

    /**
     * DAOs come first, then the header, pinned ids and row lists, and last the single search
     * history, display and click-event entities. Several list names differ from insertAllRows:
     * destinations holds PriceComparisonTitleEntity and definitions holds Destination2. Named
     * arguments avoid swapping lists of the same type.
     */
    suspend fun upsertSnapshot(criteriaHash: String,
                               query: String,
                               onlyWithDiscussions: Boolean,
                               sortOrder: SortOrder,
                               groupId: Int?,
                               postDao: ThreadListDao,
                               postsData: UserDao,
                               bannersData: ReadHistoryDao,
                               comparisonItems: AbstractListDao,
                               destinationMetadata: CriteriaListBannerDao,
                               messages: FeedBatchDao,
                               itemEntities: SingleLookupDao,
                               queryType: HashQueryDao,
                               banners: SearchHistoryDao,
                               postCriteria: SyncDao,
                               comparisonTitles: ItemDao,
                               header: CriteriaThreadListOrderEntity,
                               pinned: List<Long>,
                               postDaoDetails: List<CriteriaThreadListEntity>,
                               threadsData: List<CriteriaPinnedThreadEntity>,
                               postsPages: List<ThreadEntity>,
                               group: List<CriteriaGroupRelation>,
                               posts: List<GroupListEntity>,
                               threads: List<ThreadCriterionEntity>,
                               postEntities: List<MerchantDetails>,
                               banner: List<CriteriaListBannerEntity>,
                               bannerEntities: List<BannerEntity>,
                               destinations: List<PriceComparisonTitleEntity>,
                               destinationMetadata2: List<PriceComparisonProductEntity>,
                               definitions: List<Destination2>,
                               bannerAdEntities: List<DestinationUrlEntity>,
                               comparisonSources: List<ExplorationDefinitionEntity>,
                               comparisonGroups: List<TopDisplayEntity>,
                               comparisonGroups2: List<CriteriaEntity>,
                               searchHistory: SearchHistoryItemEntity?,
                               searchDisplay: SearchDisplayEntity?,
                               attachment: OcularOnClickEventEntity?)
    fun count(): Int

    fun countByHash(hash: String): Int

    fun deleteById(id: Long)

    /**
     * Emits the same ThreadListRelation lists, keyed by hash, as observeListByHash.
     */
    fun observeByHash(hash: String): Flow<List<ThreadListRelation>>
}
