/*
 * Converts destinations, exploration criteria, groups, merchants and users between their network,
 * database-entity and domain forms, and writes, replaces and deletes the cached rows through the
 * DAOs it is given. The to*Entity builders produce the rows that saveCriteria and saveGroup write,
 * and the toData functions turn stored rows back into models, so the keys and encodings on the two
 * sides must match. The cache-clearing functions take their DAOs from the app-wide PepperDatabase.
 * networkBoundResource and fetchWithLocalCache combine a remote fetch with a local flow, and the
 * local flow is read only after the remote result has been saved.
 */
package app.ixdetix

// The rest of AppHelpers: members whose types are not in the build yet; each moves into AppHelpers.kt
// once what it uses compiles.

import android.app.Activity
import android.content.Context
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.collection.LongSparseArray
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import app.paging.Either
import app.common.LoadingState
import app.common.Resource
import app.paging.Result
import app.common.StaticListSource
import app.paging.Success
import app.common.TimeProvider
import app.dispatch.DispatcherProvider
import app.data.CachedRepository
import app.data.group.model.Group
import app.data.group.model.GroupResult
import app.data.group.model.MainGroup
import app.data.group.model.Merchant
import app.data.model.Criteria
import app.data.model.Destination
import app.data.model.DestinationInformation
import app.data.model.DestinationPreFilledFields
import app.data.model.DestinationUtms
import app.data.model.ExplorationDefinition
import app.data.model.Profile
import app.data.model.TopDisplay
import app.data.model.User
import app.database.dao.CriteriaDao
import app.database.dao.CriteriaInfoDao
import app.database.dao.CriteriaLabelDao
import app.database.dao.CriteriaSponsoredThreadDao
import app.database.dao.FeedCacheDao
import app.database.dao.GroupDao
import app.database.dao.HotFeedCacheDao
import app.database.dao.NewFeedCacheDao
import app.database.dao.PagingCursorDao
import app.database.dao.PagingDao
import app.database.dao.PagingMetaDao
import app.database.dao.SponsoredThreadDao
import app.database.dao.ThreadGroupDao
import app.criteria.model.CriteriaEntity
import app.database.entity.CriteriaInfoEntity
import app.database.entity.CriteriaKeywordEntity
import app.database.entity.CriteriaResultEntity
import app.criteria.model.CriteriaSponsoredThreadEntity
import app.database.entity.CriteriaThreadEntity
import app.database.entity.DestinationEntity
import app.criteria.model.DestinationUrlEntity
import app.criteria.model.ExplorationDefinitionEntity
import app.database.entity.GroupEntity
import app.database.entity.MainGroupEntity
import app.database.entity.MerchantEntity
import app.database.entity.PagingCursorEntity
import app.database.entity.PagingMetaEntity
import app.database.entity.PagingStateEntity
import app.database.entity.SponsoredThreadEntity
import app.database.entity.ThreadGroupEntity
import app.database.entity.ThreadImageEntity
import app.database.entity.ThreadMetaEntity
import app.criteria.model.TopDisplayEntity
import app.database.relation.DestinationWithExploration
import app.database.relation.ExplorationDefinitionWithDetails
import app.list.model.UserLight
import app.domain.DomainError
import app.domain.PagingMode
import app.domain.ads.AdProvider
import app.domain.model.CriteriaType
import app.model.SortOrder
import app.domain.model.UserProfile
import app.domain.section.Section
import app.domain.thread.ThreadType
import app.logging.Logger
import app.ixdetix.image.transformation.ColorFilterTransformation
import app.ixdetix.image.transformation.DealTransformation
import app.ixdetix.image.transformation.DiscussionTransformation
import app.ixdetix.image.transformation.ExpiredFilterTransformation
import app.ixdetix.image.transformation.RingTransformation
import app.ixdetix.image.transformation.RoundedCornersTransformation
import app.ixdetix.image.transformation.SizeTransformation
import app.tracking.CrashReporter
import app.util.isNetworkAvailable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.text.style.PepperBoldSpan
import com.pelnono.database.PepperDatabase
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Has no state of its own: each function works on its arguments, and the cache-clearing functions
 * also use the app-wide database.
 */
object AppHelpers {
    /**
     * Wraps the single value in a one-element list held by a StaticListSource.
     */
    fun <T> toSingleItemWrapper(value: T): s.w.o<T> = StaticListSource(listOf(value))

    /**
     * Collects the thread, image, comment, stats, user and merchant DAOs from the shared database
     * and passes them, with the thread id and timestamp, to cleanupDao, which does the deleting.
     */
    fun clearThreadCache(threadId: Long, timestamp: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        database.cleanupDao().clearThreadCache(
            database.threadDao(),
            database.threadImageDao(),
            database.commentDao(),
            database.threadStatsDao(),
            database.userDao(),
            database.merchantDao(),
            threadId,
            timestamp
        )
    }

    /**
     * Same pattern as clearThreadCache, scoped to one conversation id and its conversation,
     * message and conversation-user DAOs.
     */
    fun clearConversationCache(conversationId: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        database.cleanupDao().clearConversationCache(
            database.conversationDao(),
            database.messageDao(),
            database.conversationUserDao(),
            conversationId
        )
    }

    /**
     * Hands every notification-related DAO to a single cleanupDao call, so the DAO set and the
     * argument order must match that method's parameters. Only a timestamp is passed, with no id.
     */
    fun clearNotificationCache(timestamp: Long) {
        val database: PepperDatabase = PepperApplication.sharedDatabase
        database.cleanupDao().clearNotificationCache(
            database.notificationDao(),
            database.alertDao(),
            database.alertKeywordDao(),
            database.userDao(),
            database.threadDao(),
            database.voteDao(),
            database.savedThreadDao(),
            database.commentLikeDao(),
            database.commentDao(),
            database.groupDao(),
            database.pollDao(),
            database.pollOptionDao(),
            database.badgeDao(),
            database.alertGroupDao(),
            database.alertMerchantDao(),
            database.merchantDao(),
            timestamp
        )
    }

    /**
     * Removes every saved-thread row of the given user in one DAO call.
     */
    fun clearSavedThreads(userId: Long) {
        PepperApplication.sharedDatabase.savedThreadDao().deleteByUserId(userId)
    }


    /**
     * Builds one row per URL, keyed by the destination hash. Returns null, not an empty list, when
     * the destination has no URL list.
     */
    fun toDestinationUrlEntities(
        destination: Destination,
        timeProvider: TimeProvider
    ): List<DestinationUrlEntity>? = destination.urls?.map {
        DestinationUrlEntity().apply {
            destinationHash = destination.hash
            url = it
            // A destination with no fetchedAt is stamped with the current time from the provider,
            // so every row has a timestamp.
            updatedAt = destination.fetchedAt ?: timeProvider.currentTime()
        }
    }

    /**
     * Copies fields by position, so the argument order has to follow the UserLight constructor
     * exactly.
     */
    fun toUserLight(user: User): UserLight =
        UserLight(
            user.id,
            user.username,
            user.avatarUrl,
            user.status,
            user.isBanned,
            user.title,
            user.location,
            user.bio,
            user.joinedAt,
            user.persona,
            user.badgeUrl
        )

    /**
     * Takes the user from each result's group, giving one UserLight per result in input order,
     * duplicates included.
     */
    fun toUserLights(groupResults: Iterable<GroupResult>): List<UserLight> =
        groupResults.map { result -> toUserLight(result.group().user) }

    /**
     * Positional copy of the profile into the domain type. Field order must match the UserProfile
     * constructor.
     */
    fun toDomain(profile: Profile): UserProfile = UserProfile(
        profile.id,
        profile.username,
        profile.avatarUrl,
        profile.title,
        profile.location,
        profile.bio,
        profile.joinedAt,
        profile.reputation,
        profile.status,
        profile.isVerified
    )

    /**
     * Null when any link from information to topDisplay is missing. The row is keyed by
     * topDisplay.key(), the same key toExplorationDefinitionEntity stores, which is how the two
     * rows are joined.
     */
    fun toTopDisplayEntity(destination: Destination): TopDisplayEntity? =
        destination.information?.explorationDefinition?.topDisplay?.let {
            TopDisplayEntity(it.key(), it.title, it.subtitle, it.imageUrl)
        }

    /**
     * Stores type and sortOrder by their value field and tags as one comma-joined string, for
     * example {"a","b"} becomes "a,b". toData(ExplorationDefinitionWithDetails) reverses these
     * three encodings.
     */
    fun toCriteriaEntity(destination: Destination): CriteriaEntity? =
        destination.information?.explorationDefinition?.criteria?.let { criteria ->
            CriteriaEntity(
                criteria.id,
                criteria.query,
                criteria.type?.value,
                criteria.groupId,
                criteria.merchantId,
                criteria.minPrice,
                criteria.maxPrice,
                criteria.includeExpired,
                criteria.onlyLocal,
                criteria.onlyFree,
                criteria.onlyDeals,
                criteria.onlyVouchers,
                criteria.tags?.joinToString(","),
                criteria.hideRead,
                criteria.minTemperature,
                criteria.maxAge,
                criteria.sortOrder?.value,
                criteria.location
            )
        }

    /**
     * Rebuilds a Destination from its stored row and optional exploration. Numeric ids are passed
     * on exactly as stored, with no mapping of the -1 written by toEntity back to null.
     */
    fun toData(destination: DestinationWithExploration): Destination {
        val entity = destination.destinationEntity
        val hash = entity.hash
        val destinationType = entity.destinationType

        val utmSource = entity.utmSource
        // The utms object is dropped only when source and medium are both null. If either one is
        // set, both are carried over.
        val utms = if (utmSource == null && entity.utmMedium == null) {
            null
        } else {
            DestinationUtms(utmSource, entity.utmMedium)
        }

        // Always built, even when all four prefilled columns are null, so a reloaded destination
        // never has null preFilledFields.
        val preFilledFields = DestinationPreFilledFields(
            entity.prefilledTitle,
            entity.prefilledDescription,
            entity.prefilledLink,
            entity.prefilledPrice
        )

        val information = DestinationInformation(
            entity.threadId,
            entity.commentId,
            entity.threadSlug,
            entity.groupSlug,
            entity.groupId,
            entity.merchantSlug,
            entity.userName,
            entity.merchantId,
            entity.keyword,
            entity.searchQuery,
            entity.url,
            entity.userId,
            entity.conversationId,
            entity.alertId,
            entity.tabName,
            entity.sortOrder,
            entity.categoryId,
            entity.destinationId,
            entity.pageName,
            entity.campaign,
            entity.feature,
            entity.isExternal,
            entity.subscriptionType,
            entity.voucherCode,
            entity.eventName,
            destination.exploration?.let { toData(it) },
            utms,
            preFilledFields
        )

        // The two slots passed as null are not kept in the entity, so they cannot be restored from
        // the database.
        return Destination(
            hash,
            destinationType,
            information,
            entity.label,
            entity.iconUrl,
            null,
            entity.trackingId,
            null
        )
    }

    /**
     * Reverses toCriteriaEntity and toTopDisplayEntity for one stored exploration, taking the
     * version from the definition row.
     */
    fun toData(exploration: ExplorationDefinitionWithDetails): ExplorationDefinition {
        val topDisplayEntity = exploration.details.topDisplay
        val topDisplay = TopDisplay(topDisplayEntity.title, topDisplayEntity.subtitle, topDisplayEntity.imageUrl)

        val criteriaEntity = exploration.details.criteria
        // first() throws NoSuchElementException when the stored value matches no CriteriaType. The
        // same holds for SortOrder two lines below.
        val type = criteriaEntity.type?.let { value -> CriteriaType.values().first { it.value == value } }
        // Splits the comma-joined string back into a set, so "a,b" becomes {"a","b"} and repeated
        // tags collapse into one.
        val tags = criteriaEntity.tags?.split(",")?.toSet()
        val sortOrder = criteriaEntity.sortOrder?.let { value -> SortOrder.values().first { it.value == value } }

        val criteria = Criteria(
            criteriaEntity.query,
            type,
            criteriaEntity.groupId,
            criteriaEntity.merchantId,
            criteriaEntity.minPrice,
            criteriaEntity.maxPrice,
            criteriaEntity.includeExpired,
            criteriaEntity.onlyLocal,
            criteriaEntity.onlyFree,
            criteriaEntity.onlyDeals,
            criteriaEntity.onlyVouchers,
            tags,
            criteriaEntity.hideRead,
            criteriaEntity.minTemperature,
            criteriaEntity.maxAge,
            sortOrder,
            criteriaEntity.location
        )

        return ExplorationDefinition(topDisplay, criteria, exploration.definition.version)
    }

    /**
     * Expands the stored boolean flags into the section and thread-type sets. EnumSet keeps the
     * values in enum order, whatever order the flags are read in.
     */
    fun toData(entity: MainGroupEntity): MainGroup {
        val sections = EnumSet.noneOf(Section::class.java).apply {
            if (entity.showDeals) {
                add(Section.DEALS)
            }
            if (entity.showDiscussions) {
                add(Section.DISCUSSIONS)
            }
        }
        val threadTypes = EnumSet.noneOf(ThreadType::class.java).apply {
            if (entity.showDealThreads) {
                add(ThreadType.DEAL)
            }
            if (entity.showVouchers) {
                add(ThreadType.VOUCHER)
            }
            // A single flag stands for both types. For example, a group saved with only FEEDBACK
            // reads back with both DISCUSSION and FEEDBACK.
            if (entity.showDiscussionThreads) {
                addAll(EnumSet.of(ThreadType.DISCUSSION, ThreadType.FEEDBACK))
            }
        }

        return MainGroup(
            entity.id,
            entity.name,
            entity.description,
            entity.imageUrl,
            entity.bannerUrl,
            entity.url,
            entity.color,
            entity.iconUrl,
            entity.slug,
            entity.isFollowed,
            sections,
            threadTypes,
            entity.threadCount,
            entity.followerCount,
            entity.dealCount,
            entity.discussionCount,
            entity.createdAt,
            entity.position,
            entity.updatedAt
        )
    }

    /**
     * Flattens a Destination and its nested information, utms and prefilled fields into one row.
     */
    fun toEntity(destination: Destination): DestinationEntity = DestinationEntity().apply {
        trackingId = destination.trackingId
        destinationType = destination.destinationType
        label = destination.label
        iconUrl = destination.iconUrl
        hash = destination.hash
        val information = destination.information
        // With no information, none of the fields below are set, so they keep the entity's own
        // default values.
        if (information != null) {
            // Null ids and categoryId are stored as -1, and isExternal is stored as false.
            destinationId = information.destinationId ?: -1L
            threadId = information.threadId ?: -1L
            commentId = information.commentId ?: -1L
            groupId = information.groupId ?: -1L
            merchantId = information.merchantId ?: -1L
            userId = information.userId ?: -1L
            conversationId = information.conversationId ?: -1L
            alertId = information.alertId ?: -1L
            categoryId = information.categoryId ?: -1L
            isExternal = information.isExternal ?: false
            // The key that ties this row to the ExplorationDefinitionEntity built from the same
            // destination.
            explorationId = information.explorationDefinition?.key()
            val utms = information.utms
            utmSource = utms?.source
            utmMedium = utms?.medium
            feature = information.feature
            threadSlug = information.threadSlug
            groupSlug = information.groupSlug
            merchantSlug = information.merchantSlug
            userName = information.userName
            keyword = information.keyword
            pageName = information.pageName
            searchQuery = information.searchQuery
            campaign = information.campaign
            url = information.url
            tabName = information.tabName
            sortOrder = information.sortOrder
            subscriptionType = information.subscriptionType
            voucherCode = information.voucherCode
            eventName = information.eventName
            val preFilledFields = information.preFilledFields
            prefilledTitle = preFilledFields?.title
            prefilledDescription = preFilledFields?.description
            prefilledLink = preFilledFields?.link
            prefilledPrice = preFilledFields?.price
        }
    }

    /**
     * Inverse of toData(MainGroupEntity), reducing the sets to flags.
     */
    fun toEntity(group: MainGroup): MainGroupEntity = MainGroupEntity().apply {
        id = group.id
        name = group.name
        description = group.description
        imageUrl = group.imageUrl
        bannerUrl = group.bannerUrl
        url = group.url
        color = group.color
        iconUrl = group.iconUrl
        slug = group.slug
        isFollowed = group.isFollowed
        showDeals = group.sections.contains(Section.DEALS)
        showDiscussions = group.sections.contains(Section.DISCUSSIONS)
        val containsDeal = group.threadTypes.contains(ThreadType.DEAL)
        val containsVoucher = group.threadTypes.contains(ThreadType.VOUCHER)
        showDealThreads = containsDeal
        // Written here but not read by toData(MainGroupEntity). It is true when the group has DEAL
        // or VOUCHER.
        showDealsOrVouchers = containsDeal || containsVoucher
        // Either discussion type sets the flag. Because of this, {FEEDBACK} round-trips to
        // {DISCUSSION, FEEDBACK}.
        showDiscussionThreads = group.threadTypes.contains(ThreadType.DISCUSSION) ||
            group.threadTypes.contains(ThreadType.FEEDBACK)
        showVouchers = containsVoucher
        threadCount = group.threadCount
        followerCount = group.followerCount
        dealCount = group.dealCount
        discussionCount = group.discussionCount
        createdAt = group.createdAt
        position = group.position
        updatedAt = group.updatedAt
    }

    /**
     * Field-by-field copy with no defaults or conversions.
     */
    fun toEntity(merchant: Merchant): MerchantEntity = MerchantEntity().apply {
        id = merchant.id
        name = merchant.name
        url = merchant.url
        logoUrl = merchant.logoUrl
        isFollowed = merchant.isFollowed
        description = merchant.description
        domain = merchant.domain
        voucherCount = merchant.voucherCount
        dealCount = merchant.dealCount
        color = merchant.color
        slug = merchant.slug
    }

    /**
     * Returns null when the destination has no exploration definition. Otherwise the row links the
     * definition key to the top-display key and the criteria id.
     */
    fun toExplorationDefinitionEntity(destination: Destination): ExplorationDefinitionEntity? {
        val definition = destination.information?.explorationDefinition ?: return null

        return ExplorationDefinitionEntity(
            definition.key(),
            definition.topDisplay!!.key(),
            definition.criteria!!.id,
            definition.version
        )
    }

    /**
     * One link row per thread id, with each id converted to Long. Null when the group has no
     * thread list.
     */
    fun toThreadGroupEntities(group: Group): List<ThreadGroupEntity>? = group.threadIds?.map { threadId ->
        ThreadGroupEntity().apply {
            this.threadId = threadId.toLong()
            groupId = group.id
        }
    }

    /**
     * Joins the link rows of all results into one list. Groups without thread ids add nothing.
     */
    fun toThreadGroupEntityList(groupResults: Iterable<GroupResult>): List<ThreadGroupEntity> =
        mutableListOf<ThreadGroupEntity>().apply {
            groupResults.forEach { result ->
                val entities = toThreadGroupEntities(result.group())
                entities?.let { addAll(it) }
            }
        }

    /**
     * Results whose group has no main group are skipped, so the output can be shorter than the
     * input.
     */
    fun toMainGroupEntities(groupResults: Iterable<GroupResult>): List<MainGroupEntity> =
        groupResults.mapNotNull { result ->
            result.group().mainGroup?.let { toEntity(it) }
        }

    /**
     * Same as toMainGroupEntities, but for each group's merchant.
     */
    fun toMerchantEntities(groupResults: Iterable<GroupResult>): List<MerchantEntity> =
        groupResults.mapNotNull { result ->
            result.group().merchant?.let { toEntity(it) }
        }

    /**
     * Replaces one group's cached data. The nullable parts are written only when present, and
     * absent ones leave existing rows untouched.
     */
    suspend fun saveGroup(
        dao: GroupDao,
        threadGroupDao: ThreadGroupDao,
        groupId: Long,
        group: GroupEntity,
        user: UserLight,
        mainGroup: MainGroupEntity?,
        threadGroups: List<ThreadGroupEntity>?,
        merchant: MerchantEntity?
    ) {
        // Existing thread links are removed first, so the links given here replace the old ones
        // instead of adding to them. Running the delete after the insert would wipe the new links.
        threadGroupDao.deleteByGroupId(groupId)
        dao.insertGroup(group)
        dao.upsertUser(user)
        if (mainGroup != null) {
            dao.insertMainGroup(mainGroup)
        }
        if (threadGroups != null) {
            threadGroupDao.insertAll(threadGroups)
        }
        if (merchant != null) {
            dao.insertMerchant(merchant)
        }
    }

    /**
     * Relies on the returned row ids lining up index by index with users. For example, users [a,
     * b, c] with rowIds [5, -1, 7] updates only b.
     */
    suspend fun upsertUsers(dao: CriteriaDao, users: List<UserLight>) {
        val rowIds = dao.insertUsers(users)
        // Rows that could not be inserted (-1) already exist and get updated instead
        val existingUsers = ArrayList<UserLight>()
        for (i in 0 until rowIds.size) {
            if (rowIds[i] == -1L) {
                existingUsers.add(users[i])
            }
        }
        if (existingUsers.isNotEmpty()) {
            dao.updateUsers(existingUsers)
        }
    }

    /**
     * Single-user form of upsertUsers: insert, and update only when the insert reports -1.
     */
    suspend fun upsertUser(dao: GroupDao, user: UserLight) {
        if (dao.insertUser(user) == -1L) {
            dao.updateUser(user)
        }
    }

    /**
     * Writes one page of results for a criteria hash: an optional reset, the bulk inserts, paging
     * bookkeeping, users, and then ad slots computed from the stored thread count. The steps
     * depend on each other's order.
     */
    suspend fun saveCriteria(
        dao: CriteriaDao,
        criteriaHash: String,
        pagingKey: String,
        clearExisting: Boolean,
        pagingMode: PagingMode?,
        pagingValue: Int?,
        threadGroupDao: ThreadGroupDao,
        criteriaInfoDao: CriteriaInfoDao,
        criteriaLabelDao: CriteriaLabelDao,
        criteriaSponsoredThreadDao: CriteriaSponsoredThreadDao,
        sponsoredThreadDao: SponsoredThreadDao,
        feedCacheDao: FeedCacheDao,
        hotFeedCacheDao: HotFeedCacheDao,
        newFeedCacheDao: NewFeedCacheDao,
        pagingDao: PagingDao,
        pagingCursorDao: PagingCursorDao,
        pagingMetaDao: PagingMetaDao,
        criteriaInfo: CriteriaInfoEntity?,
        removedThreadIds: List<Long>,
        criteriaThreads: List<CriteriaThreadEntity>,
        criteriaResults: List<CriteriaResultEntity>,
        groups: List<GroupEntity>,
        users: List<UserLight>,
        mainGroups: List<MainGroupEntity>,
        threadGroups: List<ThreadGroupEntity>,
        merchants: List<MerchantEntity>,
        keywords: List<CriteriaKeywordEntity>,
        sponsoredThreads: List<SponsoredThreadEntity>,
        threadImages: List<ThreadImageEntity>,
        threadMetas: List<ThreadMetaEntity>,
        destinations: List<DestinationEntity>,
        destinationUrls: List<DestinationUrlEntity>,
        explorationDefinitions: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteria: List<CriteriaEntity>,
        pagingState: PagingStateEntity?,
        pagingCursor: PagingCursorEntity?,
        pagingMeta: PagingMetaEntity?
    ) {
        // A reset clears every criteria-hash table before the new rows go in.
        if (clearExisting) {
            dao.deleteByHash(criteriaHash)
            criteriaInfoDao.deleteByHash(criteriaHash)
            criteriaLabelDao.deleteByHash(criteriaHash)
            criteriaSponsoredThreadDao.deleteByHash(criteriaHash)
            sponsoredThreadDao.deleteByHash(criteriaHash)
            // These three caches are emptied completely, not just for this hash.
            feedCacheDao.deleteAll()
            hotFeedCacheDao.deleteAll()
            newFeedCacheDao.deleteAll()
            // criteriaInfo is written only on a reset. When clearExisting is false it is ignored.
            if (criteriaInfo != null) {
                criteriaInfoDao.insert(criteriaInfo)
            }
        }

        // Links for removed threads are deleted before the inserts, so a thread that appears in
        // both lists keeps its new link.
        threadGroupDao.deleteByThreadIds(removedThreadIds)
        dao.insertAll(
            criteriaThreads,
            criteriaResults,
            groups,
            mainGroups,
            threadGroups,
            merchants,
            keywords,
            sponsoredThreads,
            threadImages,
            threadMetas,
            destinations,
            destinationUrls,
            explorationDefinitions,
            topDisplays,
            criteria
        )

        // The cursor update and the paging-state insert run only when a paging state is given. The
        // cursor is null if no cursor entity came with it.
        if (pagingState != null) {
            pagingDao.updateCursor(pagingKey, pagingCursor?.cursor)
            pagingDao.insertPagingState(pagingState)
        }
        if (pagingCursor != null) {
            pagingCursorDao.insert(pagingCursor)
        }
        if (pagingMeta != null) {
            pagingMetaDao.insert(pagingMeta)
        }
        if (pagingMode != null && pagingValue != null) {
            // Ordinal 0 updates the first page and ordinal 1 the last page. Any other ordinal
            // leaves both unchanged.
            when (pagingMode.ordinal) {
                0 -> pagingDao.updateFirstPage(pagingValue)
                1 -> pagingDao.updateLastPage(pagingValue)
            }
        }

        // Users are written through the criteria DAO after all other rows.
        dao.upsertUsers(users)

        // Both values are read after the inserts above, so the page just written counts toward the
        // ad positions.
        val sponsored = sponsoredThreadDao.getByHash(criteriaHash)
        val threadCount = dao.getThreadCount(criteriaHash)

        // Only GAM slots get positions, repeated every interval up to position 25
        val sponsoredEntities = ArrayList<CriteriaSponsoredThreadEntity>()
        for (item in sponsored.filter { it.sponsoredThread.provider == AdProvider.GAM }) {
            val entities = ArrayList<CriteriaSponsoredThreadEntity>()
            // These four fields must be set for every GAM ad; a null in any of them throws
            // NullPointerException here.
            val adUnitId = item.sponsoredThread.adUnitId!!
            val templateId = item.sponsoredThread.templateId!!
            val placementId = item.sponsoredThread.placementId!!
            val contentUrl = item.sponsoredThread.contentUrl!!
            val firstPosition = item.placement.position
            // An ad whose first position is 25 or more adds no rows, and so gets no repeats
            // either.
            if (firstPosition < 25) {
                entities.add(
                    CriteriaSponsoredThreadEntity(
                        criteriaHash,
                        item.sponsoredThread.id,
                        firstPosition,
                        adUnitId = adUnitId,
                        templateId = templateId,
                        targeting = item.sponsoredThread.targeting,
                        placementId = placementId,
                        contentUrl = contentUrl,
                        customFormatAd = null,
                        loadedAt = null
                    )
                )
                val repeatInterval = item.sponsoredThread.repeatInterval
                if (repeatInterval != null) {
                    val step = repeatInterval.toInt()
                    // Requires a positive interval, because a step of 0 throws in the division.
                    // Example: threadCount 20, position 3, step 5 gives (18/5) - 1 + 20 = 22, so
                    // the limit is 22.
                    val lastPosition = Math.min(25, (threadCount - item.placement.position + 1) / step - 1 + threadCount)
                    // The upper bound is exclusive. Continuing the example, this produces 8, 13
                    // and 18, and with the first slot the ad sits at 3, 8, 13 and 18.
                    for (position in (item.placement.position + step until lastPosition) step step) {
                        entities.add(
                            CriteriaSponsoredThreadEntity(
                                criteriaHash,
                                item.sponsoredThread.id,
                                position,
                                adUnitId = adUnitId,
                                templateId = templateId,
                                targeting = item.sponsoredThread.targeting,
                                placementId = placementId,
                                contentUrl = contentUrl,
                                customFormatAd = null,
                                loadedAt = null
                            )
                        )
                    }
                }
            }
            sponsoredEntities.addAll(entities)
        }

        // After a reset the computed slots replace all stored ones. Otherwise they are added to
        // the existing rows.
        if (clearExisting) {
            criteriaSponsoredThreadDao.replaceAll(sponsoredEntities)
        } else {
            criteriaSponsoredThreadDao.insertAll(sponsoredEntities)
        }
    }

    /**
     * Clears the same five hash-keyed tables as the reset in saveCriteria, but leaves the feed
     * caches as they are.
     */
    suspend fun deleteCriteria(
        dao: CriteriaDao,
        criteriaHash: String,
        criteriaInfoDao: CriteriaInfoDao,
        criteriaLabelDao: CriteriaLabelDao,
        criteriaSponsoredThreadDao: CriteriaSponsoredThreadDao,
        sponsoredThreadDao: SponsoredThreadDao
    ) {
        dao.deleteByHash(criteriaHash)
        criteriaInfoDao.deleteByHash(criteriaHash)
        criteriaLabelDao.deleteByHash(criteriaHash)
        criteriaSponsoredThreadDao.deleteByHash(criteriaHash)
        sponsoredThreadDao.deleteByHash(criteriaHash)
    }

    /**
     * Runs fetchWithLocalCache inside a channelFlow, so each collector starts its own fetch and
     * gets its own producer scope.
     */
    fun <LocalOutputT, RemoteT, DomainT> networkBoundResource(
        repository: CachedRepository,
        dispatchers: DispatcherProvider,
        loadFromLocal: suspend () -> Flow<Result<LocalOutputT, DomainError>>,
        saveRemote: suspend (RemoteT) -> Result<Int, DomainError>,
        fetchFromRemote: suspend () -> Result<RemoteT, DomainError>,
        mapLocal: (LocalOutputT) -> DomainT,
        defaultValue: (() -> DomainT)?,
        shouldFetch: (suspend (ProducerScope<Resource<Result<DomainT, DomainError>>>) -> Boolean)?,
        onFetchFailed: (suspend () -> Unit)?
    ): Flow<Resource<Result<DomainT, DomainError>>> = channelFlow {
        // Note the argument order: this function takes saveRemote before fetchFromRemote, while
        // fetchWithLocalCache takes them the other way round.
        fetchWithLocalCache(
            repository,
            this,
            dispatchers,
            loadFromLocal,
            fetchFromRemote,
            saveRemote,
            mapLocal,
            defaultValue,
            shouldFetch,
            onFetchFailed
        )
    }

    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    suspend fun <LocalOutputT, RemoteT, DomainT> fetchWithLocalCache(
        repository: CachedRepository,
        scope: ProducerScope<Resource<Result<DomainT, DomainError>>>,
        dispatchers: DispatcherProvider,
        loadFromLocal: suspend () -> Flow<Result<LocalOutputT, DomainError>>,
        fetchFromRemote: suspend () -> Result<RemoteT, DomainError>,
        saveRemote: suspend (RemoteT) -> Result<Int, DomainError>,
        mapLocal: (LocalOutputT) -> DomainT,
        defaultValue: (() -> DomainT)?,
        shouldFetch: (suspend (ProducerScope<Resource<Result<DomainT, DomainError>>>) -> Boolean)?,
        onFetchFailed: (suspend () -> Unit)?
    ) {
        // Without a shouldFetch lambda the remote fetch always runs. The lambda is given the
        // producer scope, so it can send values before deciding.
        val fetch = shouldFetch?.invoke(scope) ?: true
        var loadingState = if (fetch) LoadingState.LOADING else LoadingState.LOADED

        val localFlow = loadFromLocal()
        // The map reads loadingState when each value passes through, not when this flow is built.
        // Values emitted after the fetch therefore carry LOADED.
        val mappedLocal = localFlow
            .map { local ->
                val mapped: Result<DomainT, DomainError> = if (local is Success<*>) {
                    Success(mapLocal(local.value as LocalOutputT))
                } else {
                    // Non-success local results pass through unchanged, with only their generic
                    // type cast to the domain type.
                    local as Result<DomainT, DomainError>
                }
                Resource(loadingState, mapped)
            }
            .flowOn(dispatchers.io())

        flow<Resource<Result<DomainT, DomainError>>> {
            if (fetch) {
                // When fetching, the only value that carries LOADING is this default. Without a
                // default nothing is emitted until the remote step ends.
                defaultValue?.let { emit(Resource(loadingState, Success(it()))) }
                val remote = fetchFromRemote()
                if (remote is Success<*>) {
                    // The save result is not checked. A failed fetch calls onFetchFailed, but the
                    // local data is still emitted afterwards.
                    saveRemote(remote.value as RemoteT)
                } else {
                    onFetchFailed?.invoke()
                }
                // Set before the local flow is collected, so every local value is marked LOADED.
                loadingState = LoadingState.LOADED
            }
            // The local flow is collected only here, after the fetch and save have finished, and
            // each value is forwarded to the channel through scope.send.
            emitAll(mappedLocal)
        }.collect { scope.send(it) }
    }
}
