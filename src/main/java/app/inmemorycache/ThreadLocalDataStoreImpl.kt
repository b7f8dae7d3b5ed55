package app.inmemorycache

import app.check.result.CriteriaThread
import app.check.result.CriteriaThreadDetail
import app.check.result.CriteriaThreadEntry
import app.banner.ListBannerRepository
import app.check.source.ThreadLocalDataStore
import app.thread.list.sponsored.SponsoredItemModel
import app.thread.list.sponsored.SponsoredItemRepository
import app.exploration.ListBannerPosition
import app.feed.model.FeedRequest
import app.list.model.ThreadList
import app.model.Failure
import app.model.SortOrder
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The thread lists as the server last sent them, kept in memory for as long as the app runs, one
 * list per criteria (by its hash): the threads in list order, the pinned threads and list banners of
 * the first page and the list's sort order. A thread sent again (a vote, a bookmark) replaces its
 * copy in every list; pinned threads and banners the user hid stay hidden. The sponsored slots of a
 * list are those the ad service filled (the ad service here is a stand-in that fills none).
 */
class ThreadLocalDataStoreImpl : ThreadLocalDataStore, ListBannerRepository, SponsoredItemRepository {

    private data class StoredList(
        val entries: List<CriteriaThreadEntry>,
        val pinned: List<CriteriaThreadDetail>,
        val banners: List<ListBannerPosition>,
        val sortOrder: SortOrder?
    )

    private val lists = MutableStateFlow<Map<String, StoredList>>(emptyMap())
    private val hiddenPinnedIds = MutableStateFlow<Set<Long>>(emptySet())
    private val hiddenBannerIds = MutableStateFlow<Set<String>>(emptySet())
    private val sponsored = MutableStateFlow<Map<String, List<SponsoredItemModel>>>(emptyMap())

    private fun change(criteria: FeedRequest, block: (StoredList) -> StoredList) = lists.update {
        it + (criteria.hash to block(it[criteria.hash] ?: StoredList(emptyList(), emptyList(), emptyList(), null)))
    }

    private fun changeAll(block: (StoredList) -> StoredList) = lists.update { stored -> stored.mapValues { block(it.value) } }

    override suspend fun removeThread(threadId: Long): Result<Unit, Failure> {
        changeAll { list -> list.copy(entries = list.entries.filter { it.thread.id != threadId }, pinned = list.pinned.filter { it.thread.id != threadId }) }
        return Success(Unit)
    }

    override suspend fun deleteLocalBookmark(threadId: Long): Result<Unit, Failure> {
        changeAll { list -> list.copy(entries = list.entries.map { if (it.thread.id == threadId) it.copy(thread = it.thread.copy(saved = false)) else it }) }
        return Success(Unit)
    }

    /** Takes the thread out of the list of [jsonContext] (an un-bookmarked thread leaves the saved list). */
    override suspend fun markThreadSeen(threadId: Long, jsonContext: FeedRequest): Result<Unit, Failure> {
        change(jsonContext) { list -> list.copy(entries = list.entries.filter { it.thread.id != threadId }) }
        return Success(Unit)
    }

    override suspend fun deleteThreadRecord(jsonContext: FeedRequest): Result<Unit, Failure> {
        lists.update { it - jsonContext.hash }
        return Success(Unit)
    }

    /**
     * Puts a thread this store already holds into the list of [jsonContext] under [title] (its sort
     * value), ahead of the entries that sort after it in the list's order.
     */
    override suspend fun saveThreadEntry(jsonContext: FeedRequest, threadId: Long, title: String, page: Long): Result<Unit, Failure> {
        val thread = lists.value.values.flatMap { it.entries }.firstOrNull { it.thread.id == threadId }?.thread
            ?: return app.paging.Failure(Failure.NotFoundFailure)
        change(jsonContext) { list ->
            val others = list.entries.filter { it.thread.id != threadId }
            val ascending = list.sortOrder == SortOrder.ASCENDING
            val index = others.indexOfFirst { if (ascending) it.sortValue > title else it.sortValue < title }.takeIf { it >= 0 } ?: others.size
            list.copy(entries = others.toMutableList().apply { add(index, CriteriaThreadEntry(thread, title, page, null)) })
        }
        return Success(Unit)
    }

    override suspend fun observeThreadList(jsonContext: FeedRequest): Flow<Result<List<CriteriaThreadEntry>, Failure>> =
        lists.map { it[jsonContext.hash]?.entries.orEmpty() }.distinctUntilChanged().map { Success(it) }

    /** The sort order the list was sent in; a list never loaded has none, and can't be paged. */
    override suspend fun loadThread(feedRequest: FeedRequest): Result<SortOrder, Failure> =
        lists.value[feedRequest.hash]?.sortOrder?.let { Success(it) } ?: app.paging.Failure(Failure.NoDataFailure)

    override suspend fun storeThreadSnapshot(threadSnapshot: CriteriaThread): Result<Unit, Failure> {
        changeAll { list ->
            list.copy(
                entries = list.entries.map { if (it.thread.id == threadSnapshot.id) it.copy(thread = threadSnapshot) else it },
                pinned = list.pinned.map { if (it.thread.id == threadSnapshot.id) it.copy(thread = threadSnapshot) else it }
            )
        }
        return Success(Unit)
    }

    /**
     * With [isPinned] the list starts over from [threadList] (a first page, with its pinned threads
     * and banners); without, its threads are added after those stored. Answers how many threads came.
     */
    override suspend fun insertThreadPosts(
        isPinned: Boolean,
        jsonContext: FeedRequest,
        threadList: ThreadList,
        preferredSortOrder: SortOrder?,
        threadCount: Int?
    ): Result<Int, Failure> {
        change(jsonContext) { list ->
            if (isPinned) {
                StoredList(threadList.threads, threadList.pinnedThreads, threadList.listBanners, threadList.sortOrder ?: preferredSortOrder)
            } else {
                val newIds = threadList.threads.map { it.thread.id }.toSet()
                list.copy(entries = list.entries.filter { it.thread.id !in newIds } + threadList.threads, sortOrder = threadList.sortOrder ?: list.sortOrder)
            }
        }
        return Success(threadList.threads.size)
    }

    /** The pinned threads of the list, less those the user hid. */
    override suspend fun observePinnedThreads(feedRequest: FeedRequest): Flow<Result<List<CriteriaThreadDetail>, Failure>> =
        combine(lists.map { it[feedRequest.hash]?.pinned.orEmpty() }.distinctUntilChanged(), hiddenPinnedIds) { pinned, hidden ->
            Success(pinned.filter { it.thread.id !in hidden })
        }

    override suspend fun setThreadHidden(threadId: Long): Result<Unit, Failure> {
        hiddenPinnedIds.update { it + threadId }
        return Success(Unit)
    }

    override suspend fun pinThread(threadId: Long): Result<Unit, Failure> {
        hiddenPinnedIds.update { it - threadId }
        return Success(Unit)
    }

    /** The banners of the list, as its first page brought them. */
    override suspend fun getBanners(feedRequest: FeedRequest): Flow<Result<List<ListBannerPosition>, Failure>> =
        combine(lists.map { it[feedRequest.hash]?.banners.orEmpty() }.distinctUntilChanged(), hiddenBannerIds) { banners, hidden ->
            Success(banners.filter { it.id !in hidden })
        }

    override suspend fun hideBanner(criteriaHash: String): Result<Unit, Failure> {
        hiddenBannerIds.update { it + criteriaHash }
        return Success(Unit)
    }

    override suspend fun getSponsoredItems(criteria: FeedRequest): Flow<Result<List<SponsoredItemModel>, Failure>> =
        sponsored.map { Success(it[criteria.hash].orEmpty()) }

    override suspend fun getSponsoredThreadId(id: String): Long? =
        sponsored.value.values.flatten().firstOrNull { it.id == id }?.threadId

    override suspend fun deleteSponsoredThreadList(criteria: FeedRequest): Result<Unit, Failure> {
        sponsored.update { it - criteria.hash }
        return Success(Unit)
    }

    /** Records the thread an ad put into the slot [id]; the list shows it once the store holds it. */
    override suspend fun updateSponsoredItem(id: String, threadId: Long, utmString: String?): Result<Unit, Failure> {
        sponsored.update { stored ->
            stored.mapValues { (_, slots) -> slots.map { if (it.id == id) it.copy(threadId = threadId) else it } }
        }
        return Success(Unit)
    }
}
