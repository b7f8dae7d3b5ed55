/*
 * Reads and writes the thread lists kept per FeedRequest hash through many DAOs. A page arrives at
 * insertThreadPosts, which settles the sort order, turns threads, banners, destinations and the
 * history item into rows and hands them all to one upsertSnapshot call; storeThreadSnapshot and
 * saveThreadEntry write a single thread or list entry. observeThreadList follows the list's order
 * row and switches to the ascending query when it says ASCENDING, and to the other query
 * otherwise, also while no order row exists. In this class the order row is handed over for
 * writing only by insertThreadPosts, so loadThread answers NoDataFailure for a hash never
 * inserted.
 */
package app.database

import app.check.result.CriteriaThread
import app.check.result.CriteriaThreadDetail
import app.check.result.CriteriaThreadEntry
import app.check.source.ThreadLocalDataStore
import app.comparison.TitleStyle
import app.comparison.TitleVariant
import app.core.data.dao.wrapper.DeleteWithDependenciesDaoWrapper
import app.criteria.model.BannerEntity
import app.criteria.model.CriteriaListBannerEntity
import app.criteria.model.CriteriaPinnedThreadEntity
import app.criteria.model.CriteriaThreadListEntity
import app.criteria.model.CriteriaThreadListOrderEntity
import app.criteria.model.HidePinnedRequest
import app.criteria.model.MerchantDetails
import app.criteria.model.OcularOnClickEventEntity
import app.criteria.model.PriceComparisonProductEntity
import app.criteria.model.PriceComparisonTitleEntity
import app.criteria.model.SearchHistoryItemEntity
import app.criteria.model.ThreadCriterionEntity
import app.criteria.model.toData
import app.criteria.model.toEntity
import app.database.dao.AbstractListDao
import app.database.dao.CriteriaDao2
import app.database.dao.CriteriaListBannerDao
import app.database.dao.DeletionDao
import app.database.dao.FeedBatchDao
import app.database.dao.HashQueryDao
import app.database.dao.ItemDao
import app.database.dao.ReadHistoryDao
import app.database.dao.SearchHistoryDao
import app.database.dao.SingleLookupDao
import app.database.dao.SyncDao
import app.database.dao.ThreadListDao
import app.database.dao.ThreadWriteDao
import app.database.dao.UserDao
import app.database.model.CriteriaGroupRelation
import app.database.model.PinnedThread
import app.database.model.ThreadListRelation
import app.exploration.ListBannerPosition
import app.feed.model.FeedRequest
import app.feed.model.RegulationModel
import app.feed.model.Screen
import app.helpers.toCriteriaEntity
import app.helpers.toDestinationUrlEntities
import app.helpers.toEntity
import app.helpers.toExplorationDefinitionEntity
import app.helpers.toTopDisplayEntity
import app.ixdetix.AppHelpers
import app.list.model.Destination2
import app.list.model.DestinationMetadata
import app.list.model.DestinationUtms
import app.list.model.PreFilledFields
import app.list.model.ThreadList
import app.model.Failure
import app.model.SortOrder
import app.model.mapper.CriteriaReverseConverterImpl
import app.paging.Result
import app.paging.Success
import app.paging.TimeSource
import app.paging.getTimeWithDefaultUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The thread lists in the main database, one per criteria hash: the list rows in the list's sort
 * order joined to their threads, the pinned threads and list banners of the first page, and the
 * list's sort order. A thread is one row of the threads table, so a thread sent again replaces its
 * copy in every list; a pinned thread the user hid stays hidden (pinned_threads_metadata).
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class ThreadLocalDataStoreImpl(
    private val timeProvider: TimeSource,
    private val criteriaThreadListDao: CriteriaDao2,
    private val criteriaThreadListOrderDao: UserDao,
    private val criteriaPinnedThreadDao: ReadHistoryDao,
    private val pinnedThreadMetadataDao: DeletionDao,
    private val criteriaSponsoredThreadDao: AbstractListDao,
    private val criteriaListBannerDao: CriteriaListBannerDao,
    private val bannerDao: FeedBatchDao,
    private val priceComparisonTitleDao: SingleLookupDao,
    private val priceComparisonProductDao: HashQueryDao,
    private val searchHistoryDao: SearchHistoryDao,
    private val searchSuggestionDisplayDao: SyncDao,
    private val ocularOnClickEventDao: ItemDao,
    private val threadGroupDao: ThreadListDao,
    private val threadDao: ThreadWriteDao,
    private val deleteWithDependenciesDaoWrapper: DeleteWithDependenciesDaoWrapper
) : ThreadLocalDataStore {

    /** The thread and what hangs on it (list rows, pinned rows, hidden flag, groups) leave the database. */
    override suspend fun removeThread(threadId: Long): Result<Unit, Failure> = withContext(Dispatchers.IO) {
        // The wrapper call runs on the IO dispatcher, and Success comes back once it returns.
        deleteWithDependenciesDaoWrapper.deleteThread(threadId)
        Success(Unit)
    }

    /** A bookmark the server no longer knows leaves the saved threads list. */
    override suspend fun deleteLocalBookmark(threadId: Long): Result<Unit, Failure> =
        markThreadSeen(threadId, FeedRequest(screen = Screen.USER_SAVED_THREADS))

    /**
     * The thread an ad put into the slot [id]. A slot's id starts with its list's criteria hash (a
     * SHA-1 in hex, 40 characters), so the slot is looked up among those of its list.
     */
    override suspend fun getSponsoredThreadId(id: String): Long? =
        criteriaSponsoredThreadDao.observeByCriteriaHash(id.take(40)).first()
            .firstOrNull { it.criteriaSponsoredThreadEntity.entryId == id }?.criteriaSponsoredThreadEntity?.threadId

    /** Takes the thread out of the list of [jsonContext] (an un-bookmarked thread leaves the saved list). */
    override suspend fun markThreadSeen(threadId: Long, jsonContext: FeedRequest): Result<Unit, Failure> {
        // The list is picked by the request's hash, so requests with the same hash act on the same
        // list; Success is answered once the DAO call returns.
        criteriaThreadListDao.updateTimestamp(jsonContext.hash, threadId)
        return Success(Unit)
    }

    /**
     * Removes the list of the request's hash; the DAO gets the order, pinned, sponsored and banner
     * DAOs along with the hash, so the list's rows in those tables are handled in the same call.
     */
    override suspend fun deleteThreadRecord(jsonContext: FeedRequest): Result<Unit, Failure> {
        criteriaThreadListDao.deleteListByCriteriaHash(
            jsonContext.hash, criteriaThreadListOrderDao, criteriaPinnedThreadDao, criteriaSponsoredThreadDao, criteriaListBannerDao
        )
        return Success(Unit)
    }

    /**
     * Puts a stored thread into the list of [jsonContext] under [title] (its sort value) with the
     * display date [page]; the list's order places it.
     */
    override suspend fun saveThreadEntry(jsonContext: FeedRequest, threadId: Long, title: String, page: Long): Result<Unit, Failure> {
        // The entry is built with a null list UTM, unlike the entries insertThreadPosts writes.
        // Its thread row has to be stored, for example by storeThreadSnapshot, before
        // observeThreadList can join and show it.
        criteriaThreadListDao.insertCriteria(CriteriaThreadListEntity(jsonContext.hash, threadId, title, page, null))
        return Success(Unit)
    }

    /** The list in its sort order, read anew whenever its rows, threads, users or merchants change. */
    override suspend fun observeThreadList(jsonContext: FeedRequest): Flow<Result<List<CriteriaThreadEntry>, Failure>> =
        criteriaThreadListOrderDao.observeByKey(jsonContext.hash)
            .flatMapLatest { order ->
                if (order?.sortOrder == SortOrder.ASCENDING) criteriaThreadListDao.observeListByHash(jsonContext.hash)
                else criteriaThreadListDao.observeByHash(jsonContext.hash)
            }
            .map<List<ThreadListRelation>, Result<List<CriteriaThreadEntry>, Failure>> { rows ->
                Success(rows.mapNotNull { row ->
                    val entry = row.criteriaThreadList ?: return@mapNotNull null
                    // A row is dropped when it lacks its list entry, its thread or its user; a
                    // missing merchant only leaves the thread without one. An entry saved before
                    // its thread is stored stays out until the thread row arrives and the next
                    // emission comes.
                    val thread = row.thread?.toData(null, row.merchant, row.user ?: return@mapNotNull null) ?: return@mapNotNull null
                    CriteriaThreadEntry(thread, entry.sortValue, entry.displayDateInMilliseconds, entry.threadUtm)
                })
            }
            .flowOn(Dispatchers.Default)

    /** The sort order the list was sent in; a list never loaded has none, and can't be paged. */
    override suspend fun loadThread(feedRequest: FeedRequest): Result<SortOrder, Failure> =
        criteriaThreadListOrderDao.findByKey(feedRequest.hash)?.let { Success(it.sortOrder) }
            ?: app.paging.Failure(Failure.NoDataFailure)

    /** Writes the thread with its user, merchant, main group and group links over its stored copy. */
    override suspend fun storeThreadSnapshot(threadSnapshot: CriteriaThread): Result<Unit, Failure> {
        // The thread, user, main group, group links and merchant go to the DAO in one call; a
        // thread without a main group or merchant passes null for it.
        threadDao.insertComposite(
            threadGroupDao, threadSnapshot.id, threadSnapshot.toEntity(), threadSnapshot.userRow(),
            threadSnapshot.mainGroup?.let { AppHelpers.toEntity(it) }, threadSnapshot.groupRows(), threadSnapshot.merchantRow()
        )
        return Success(Unit)
    }

    /**
     * With [isPinned] the list starts over from [threadList] (a first page, with its pinned threads
     * and banners); without, its threads are added to those stored. Answers how many threads came.
     */
    override suspend fun insertThreadPosts(
        isPinned: Boolean,
        jsonContext: FeedRequest,
        threadList: ThreadList,
        preferredSortOrder: SortOrder?,
        threadCount: Int?
    ): Result<Int, Failure> {
        val hash = jsonContext.hash
        // First non-null wins: the page's own order, the caller's preferred one, the order stored
        // for the hash, then DESCENDING. For example a second page sent without an order and
        // without a preference keeps the ascending order stored with the first page, while a hash
        // never stored falls back to descending.
        val sortOrder = threadList.sortOrder ?: preferredSortOrder
            ?: criteriaThreadListOrderDao.findByKey(hash)?.sortOrder ?: SortOrder.DESCENDING
        // Pinned threads are written as thread rows too, after the list threads, so threadIds and
        // the user, group and merchant rows cover both; users, main groups and merchants are made
        // unique by id, so a user shared by five threads gives one row.
        val threads = threadList.threads.map { it.thread } + threadList.pinnedThreads.map { it.thread }
        // Banners come with the first page only: a page added with isPinned false writes no
        // banner, price comparison or banner destination rows.
        val banners = if (isPinned) threadList.listBanners else emptyList()
        // Each banner brings its destinations, then the history item's is added. For example a
        // regular banner and a price comparison banner with three products, plus a history item,
        // give five destinations, each turned into destination, URL, exploration, top display and
        // criteria rows where it has them.
        val destinations = banners.flatMap { it.destinations() }.map { it.toData() } + listOfNotNull(threadList.historyItem?.destination)
        // Without a history item, the history, display and click event rows below are all passed
        // as null.
        val history = threadList.historyItem
        // One call carries every row of the page so the DAO can write them together, and refresh
        // tells it whether the list starts over. The order row is stamped with the current time
        // from timeProvider, the value CriteriaThreadListOrderDaoImpl.countById compares when it
        // deletes order rows synced earlier.
        criteriaThreadListDao.upsertSnapshot(
            criteriaHash = hash,
            listKey = "",
            refresh = isPinned,
            sortOrder = sortOrder,
            totalCount = threadCount,
            threadListDao = threadGroupDao,
            threadListOrderDao = criteriaThreadListOrderDao,
            pinnedThreadDao = criteriaPinnedThreadDao,
            sponsoredThreadDao = criteriaSponsoredThreadDao,
            listBannerDao = criteriaListBannerDao,
            bannerDao = bannerDao,
            priceComparisonTitleDao = priceComparisonTitleDao,
            priceComparisonProductDao = priceComparisonProductDao,
            searchHistoryDao = searchHistoryDao,
            searchDisplayDao = searchSuggestionDisplayDao,
            clickEventDao = ocularOnClickEventDao,
            threadListOrder = CriteriaThreadListOrderEntity(hash, sortOrder, timeProvider.getTimeWithDefaultUnit()),
            threadIds = threads.map { it.id },
            criteriaThreadLists = threadList.threads.map { CriteriaThreadListEntity(hash, it.thread.id, it.sortValue, it.displayDate, it.listUtm) },
            pinnedThreads = threadList.pinnedThreads.map {
                // A pinned thread shows its custom title when one came, else the thread's own
                // title.
                CriteriaPinnedThreadEntity(hash, it.thread.id, it.position, it.displayDate, it.customTitle ?: it.thread.title, it.listUtm)
            },
            threads = threads.map { it.toEntity() },
            users = threads.map { it.userRow() }.distinctBy { it.id },
            groups = threads.mapNotNull { it.mainGroup }.distinctBy { it.id }.map { AppHelpers.toEntity(it) },
            threadGroups = threads.flatMap { it.groupRows() },
            merchants = threads.mapNotNull { it.merchantRow() }.distinctBy { it.id },
            listBanners = banners.map { it.criteriaRow(hash) },
            banners = banners.map { it.bannerRow() },
            priceComparisonTitles = banners.filterIsInstance<ListBannerPosition.PriceComparison>().map { it.titleRow() },
            priceComparisonProducts = banners.filterIsInstance<ListBannerPosition.PriceComparison>().flatMap { it.productRows() },
            destinations = destinations.map { it.toEntity() },
            destinationUrls = destinations.flatMap { it.toDestinationUrlEntities(timeProvider).orEmpty() },
            explorationDefinitions = destinations.mapNotNull { it.toExplorationDefinitionEntity() },
            topDisplays = destinations.mapNotNull { it.toTopDisplayEntity() },
            criteria = destinations.mapNotNull { it.toCriteriaEntity() },
            searchHistoryItem = history?.let {
                // The history row points by key to its display, destination and click event; its
                // destination was added to the destinations above and its click event row is
                // written with the same hashKey just below, so both arrive in the same call.
                SearchHistoryItemEntity(it.id, it.dateInMillis, it.display.buildKey(), it.destination.id, it.ocularOnClickEvent.hashKey)
            },
            searchDisplay = history?.let { CriteriaReverseConverterImpl().map(it.display) },
            clickEvent = history?.let { OcularOnClickEventEntity(it.ocularOnClickEvent.hashKey, it.ocularOnClickEvent.eventName, it.ocularOnClickEvent.eventData) }
        )
        // Only list threads count: a first page of 20 threads and 2 pinned ones answers 20.
        return Success(threadList.threads.size)
    }

    /** The pinned threads of the list in their order, less those the user hid. */
    override suspend fun observePinnedThreads(feedRequest: FeedRequest): Flow<Result<List<CriteriaThreadDetail>, Failure>> =
        criteriaPinnedThreadDao.observeByKey(feedRequest.hash)
            .map<List<PinnedThread>, Result<List<CriteriaThreadDetail>, Failure>> { rows ->
                Success(rows.mapNotNull { row ->
                    val pinned = row.criteriaPinnedThread ?: return@mapNotNull null
                    // Same rule as the list: rows without their pinned entry, thread or user are
                    // dropped.
                    val thread = row.thread?.toData(null, row.merchant, row.user ?: return@mapNotNull null) ?: return@mapNotNull null
                    CriteriaThreadDetail(thread, pinned.position, pinned.displayDateInMilliseconds, pinned.title, pinned.threadUtm)
                })
            }
            .flowOn(Dispatchers.Default)

    /**
     * Writes hidden true for the thread. The insert answers a row id; above zero is success, any
     * other id answers UnauthorizedFailure. pinThread writes false the same way.
     */
    override suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure> =
        if (pinnedThreadMetadataDao.insert(HidePinnedRequest(threadId, true)) > 0) Success(Unit)
        else app.paging.Failure(Failure.UnauthorizedFailure)

    /** Shows a hidden pinned thread again. */
    override suspend fun pinThread(threadId: Long): Result<Unit, Failure> =
        if (pinnedThreadMetadataDao.insert(HidePinnedRequest(threadId, false)) > 0) Success(Unit)
        else app.paging.Failure(Failure.UnauthorizedFailure)

    /**
     * The thread's user as the row type the users are written with, its fields copied in
     * constructor order.
     */
    private fun CriteriaThread.userRow() = with(user) {
        CriteriaGroupRelation(id, username, title, titleStyle, followable, status, iconListUrl, iconDetailUrl, joinedDateInMilliseconds, userTypeIconUrl, userTypeExpiredIconUrl)
    }

    /**
     * Null when the thread has no merchant, so the mapNotNull in insertThreadPosts writes no
     * merchant row for it.
     */
    private fun CriteriaThread.merchantRow() = merchant?.let { MerchantDetails().apply { id = it.id; name = it.name; pepperUrl = it.pepperUrl } }

    /**
     * One link row per group id of the thread; a thread with no group ids gives none.
     */
    private fun CriteriaThread.groupRows() = groupIds.map { groupId ->
        ThreadCriterionEntity().also { it.groupId = groupId; it.threadId = id }
    }

    /**
     * Regular and icon-and-title banners have one destination each; a price comparison banner has
     * one per product, in product order.
     */
    private fun ListBannerPosition.destinations(): List<RegulationModel> = when (this) {
        is ListBannerPosition.Regular -> listOf(destination)
        is ListBannerPosition.IconAndTitle -> listOf(destination)
        is ListBannerPosition.PriceComparison -> products.map { it.destination }
    }

    /**
     * Only a regular banner passes its own canBeHidden; the other two kinds are written as not
     * hideable, and a price comparison banner has no analytics identifier.
     */
    private fun ListBannerPosition.criteriaRow(hash: String) = when (this) {
        is ListBannerPosition.Regular -> CriteriaListBannerEntity(hash, id, position, null, null, analyticsIdentifier, canBeHidden)
        is ListBannerPosition.IconAndTitle -> CriteriaListBannerEntity(hash, id, position, null, null, analyticsIdentifier, false)
        is ListBannerPosition.PriceComparison -> CriteriaListBannerEntity(hash, id, position, null, null, null, false)
    }

    /**
     * Each kind fills only its own columns and leaves the rest null. A price comparison banner has
     * no destination of its own, since its products carry theirs, and stores its product count
     * last.
     */
    private fun ListBannerPosition.bannerRow() = when (this) {
        is ListBannerPosition.Regular -> BannerEntity(
            id, destination.id, ListBannerPosition.DisplayType.REGULAR, backgroundImageSmartphoneUrl,
            backgroundImageTabletUrl, foregroundImageSmartphoneUrl, foregroundImageTabletUrl, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null
        )
        is ListBannerPosition.IconAndTitle -> BannerEntity(
            id, destination.id, ListBannerPosition.DisplayType.ICON_AND_TITLE, backgroundImageSmartphoneUrl,
            backgroundImageTabletUrl, null, null, iconUrl, backgroundColor, countdownTitle, null, countdownDate, null, null, null, null,
            null, null, null, null, null, null, null
        )
        is ListBannerPosition.PriceComparison -> BannerEntity(
            id, null, ListBannerPosition.DisplayType.PRICE_COMPARISON, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, id, informationTitle, informationLogoUri, informationContent,
            bannerShownTrackingPixelUrl, products.size
        )
    }

    /**
     * A one-line title has no second line or image; a two-line title fills both.
     */
    private fun ListBannerPosition.PriceComparison.titleRow() = when (val title = titleVariant) {
        is TitleVariant.OneLine -> PriceComparisonTitleEntity(id, TitleStyle.TITLE_ONE_LINE, title.line1, title.line1BoldStart, title.line1BoldLength, null, null)
        is TitleVariant.TwoLinesImage -> PriceComparisonTitleEntity(
            id, TitleStyle.TITLE_TWO_LINES_IMAGE, title.line1, title.line1BoldStart, title.line1BoldLength, title.line2, title.imageUri
        )
    }

    /** The products in the banner's order: the sort value is the index, padded so that text order is list order. */
    private fun ListBannerPosition.PriceComparison.productRows() = products.mapIndexed { index, product ->
        PriceComparisonProductEntity(
            product.id, id, "%08d".format(index), product.text1, product.text2, product.text3, product.smartphoneImageUri,
            product.tabletImageUri, product.productClickedTrackingPixelUrl, product.destination.id
        )
    }

    /** The destination as the destination rows store it (the reverse of toDomainRecord). */
    private fun RegulationModel.toData() = Destination2(id, type, metadata?.run {
        // Null metadata stays null; when present, its UTMs and pre-filled fields are copied only
        // if set, and the other fields are taken over as they are.
        DestinationMetadata(
            commentId, eventId, fieldName, fieldType, groupId, groupName, hashCode, merchantId, query, section, tab, threadId,
            threadTypeId, threadUpdateId, url, username, userId, additionalInfoId, recipient, subject, body, appendDebugInfoToBody,
            webViewUrl, webViewTitle, webViewScreenName, utms?.let { DestinationUtms(it.threadList, it.referrer) },
            preFilledFields?.let { PreFilledFields(it.title, it.description, it.url, it.code) }, explorationDefinition
        )
    }, url, path, tags, label)
}
