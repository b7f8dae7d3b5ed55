/*
 * Fetches threads and thread lists from a remote service and turns the responses into domain
 * results. Each public method builds a call on ThreadService and passes it to makeNetworkCall
 * along with a body check, a body extractor, a mapper to the domain type and an error mapper. The
 * single-thread methods send a thread id, usually with the context JSON, and map a
 * ThreadApiRepresentation through toData. The list fetch works out paging cursors and flags from
 * the request, then joins each thread with its listing context item to build a ThreadList. Error
 * bodies are parsed as ApiErrorRepresentation<Void>, with a mapper chosen per operation.
 */
package app.data.remote

import app.paging.Failure
import app.paging.Result
import app.paging.TimeSource
import app.model.Failure as DataError
import app.model.SortOrder
import app.feed.model.FeedRequest
import app.feed.model.JsonContext
import app.feed.model.PagingDirection
import app.feed.model.PagingParameters
import app.feed.model.Screen
import app.deeplink.ThreadType
import app.thread.vote.VoteType
import app.list.model.ThreadList
import app.check.source.ThreadRemoteDataStore
import app.check.result.CheckResult
import app.check.result.CriteriaThread
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.isValid
import com.pelnono.network.apirepresentation.toApiRepresentation
import com.pelnono.network.apirepresentation.toData
import app.network.header.HeaderValueBuilder
import app.api.mapper.OcularOnClickEventMapper
import app.api.mapper.SearchDisplayMapper
import app.thread.list2.ThreadListAndAdditionalData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Response

/**
 * Holds no mutable state beyond its constructor dependencies. timeProvider is passed to the toData
 * mappers that need a clock, and the header value builder produces the counters value sent with
 * list requests.
 */
class ThreadRemoteDataStoreImpl(
    private val retrofitService: ThreadService,
    private val moshi: Moshi,
    private val timeProvider: TimeSource,
    private val ocularOnClickEventApiRepresentationMapper: OcularOnClickEventMapper,
    private val searchDisplayApiRepresentationMapper: SearchDisplayMapper,
    private val pepperIncludeCountersValueBuilder: HeaderValueBuilder
) : ThreadRemoteDataStore, RemoteDataStore {

    /*
    API REQUESTS
     */

    override suspend fun fetchThreadDetails(context: JsonContext, threadId: Long): Result<CriteriaThread, DataError> {
        // Sends the thread id and the context JSON through the service's saveThread call. It
        // shares the mapping and the bookmark error mapper with fetchThreadSnapshot.
        val call = retrofitService.saveThread(threadId, context.json)
        // No additional data is used, so the second body type is Void? and its supplier always
        // yields null.
        return makeNetworkCall(
            "ThreadRemoteDataStoreImpl",
            call,
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.isValid() },
            { null },
            ::prepareData,
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.toData() },
            ::toBookmarkSpecificError
        )
    }

    override suspend fun fetchForumThreads(threadType: ThreadType, context: String?, distance: String?): Result<CheckResult, DataError> {
        // threadType is sent by its id, and a null context or distance is passed through
        // unchanged.
        val call = retrofitService.preValidateThread(
            threadType.id,
            context,
            distance
        )

        // Unlike the other single-thread calls, errors go through the shared mapError helper
        // instead of a per-operation mapper.
        return makeNetworkCall(
            "ThreadRemoteDataStoreImpl",
            call,
            { apiRepresentation, _: Void? -> apiRepresentation.isValid() },
            { null },
            ::prepareData,
            { apiRepresentation, _: Void? -> apiRepresentation.toData(timeProvider) },
            { response -> mapError(moshi, response) }
        )
    }

    override suspend fun fetchThreadSnapshot(context: JsonContext, threadId: Long): Result<CriteriaThread, DataError> {
        // Same as fetchThreadDetails, but it goes through unsaveThread.
        val call = retrofitService.unsaveThread(threadId, context.json)
        return makeNetworkCall(
            "ThreadRemoteDataStoreImpl",
            call,
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.isValid() },
            { null },
            ::prepareData,
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.toData() },
            ::toBookmarkSpecificError
        )
    }

    override suspend fun fetchThreadPage(context: JsonContext, threadId: Long, voteType: VoteType): Result<CriteriaThread, DataError> {
        // The vote response wraps the thread. The check looks at the nested thread, and the
        // extractor unwraps .thread so the mapper receives a plain ThreadApiRepresentation.
        val call = retrofitService.voteThread(threadId, context.json, voteType.label)
        return makeNetworkCall(
            "ThreadRemoteDataStoreImpl",
            call,
            { threadVoteApiRepresentation, _: Void? -> threadVoteApiRepresentation.thread.isValid() },
            { null },
            { response -> prepareData(response).thread },
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.toData() },
            ::toThreadVoteSpecificError
        )
    }

    /*
    DATA FETCHES
     */

    override suspend fun fetchPinnedThreadList(
        context: FeedRequest,
        sortOrder: SortOrder?,
        parameters: PagingParameters?,
        shouldFetchPinned: Boolean?
    ): Result<ThreadList, DataError> {
        // Built from both the request and the paging parameters, so the header value can differ
        // from page to page.
        val includePepperCounters =
            pepperIncludeCountersValueBuilder.build(context, parameters)

        val body = context.toApiRepresentation()
        // The sort order decides whether the paging value is sent as "before" or as "after"
        val before = parameters?.let {
            // For example, ASCENDING with direction END sends sortValue as before and leaves after
            // null. Any other direction, or a null sortOrder or parameters, leaves both cursors
            // null, which requests the first page.
            sortOrder?.let {
                when (it) {
                    SortOrder.ASCENDING -> if (parameters.direction == PagingDirection.END) parameters.sortValue
                        else null
                    SortOrder.DESCENDING -> null
                }
            }
        }
        // This is the mirror of before: only DESCENDING with direction END sends sortValue, here
        // as after.
        val after = parameters?.let {
            sortOrder?.let {
                when (it) {
                    SortOrder.ASCENDING -> null
                    SortOrder.DESCENDING -> if (parameters.direction == PagingDirection.END) parameters.sortValue
                        else null
                }
            }
        }

        // A null shouldFetchPinned counts as false, but the SEARCH screen sorts pins regardless.
        val shouldSortPins = when {
            shouldFetchPinned == true || context.screen == Screen.SEARCH -> true
            else -> false
        }

        // This is true only for the first page of the keyword alerts feed. Otherwise it is null
        // rather than false.
        val shouldFetchKeywordAlert = if (
            parameters == null &&
            context.screen == Screen.KEYWORD_ALERTS_FEED
        ) true else null

        // The arguments are positional, so this order must match the ThreadService signature. The
        // page size is fixed at 25.
        val call = retrofitService.listThreads(
            includePepperCounters,
            body,
            shouldSortPins,
            25,
            shouldFetchKeywordAlert,
            after,
            before
        )

        return makeNetworkCall(
            "ThreadRemoteDataStoreImpl",
            call,
            List<ThreadApiRepresentation>::isValid,
            { null },
            ::prepareThreadListAndAdditionalData,
            { threadListAndAdditionalData, _: Void? ->
                val data = threadListAndAdditionalData
                val threadListingContext = data.threadListingContext
                // A page with no threads, or with no listing context, produces an empty ThreadList
                // with a null sort order.
                if (data.threads.isNotEmpty() && threadListingContext != null) {
                    // associateBy keeps the last item when two context items share a threadId.
                    val contextItemsByTopicId = threadListingContext.contextItems.associateBy { contextItem ->
                        contextItem.threadId
                    }

                    // Every thread must have a context item. A missing one throws
                    // IllegalStateException from inside this mapper.
                    val threads = data.threads.map { thread ->
                        val contextItem = contextItemsByTopicId[thread.id]
                            ?: error("no context item for thread ${thread.id}")
                        thread.toData(contextItem)
                    }

                    val pinnedThreads = data.pinnedThreads
                    val pinnedThreadEntries = if (pinnedThreads == null) {
                        emptyList()
                    } else {
                        // This requires pinnedThreadListingContext to be present whenever
                        // pinnedThreads is. Pinned threads are matched only against their own
                        // context, not the main one.
                        val pinnedContextItemsByTopicId = data.pinnedThreadListingContext!!.contextItems.associateBy { contextItem ->
                            contextItem.threadId
                        }

                        pinnedThreads.map { thread ->
                            val contextItem = pinnedContextItemsByTopicId[thread.id]
                                ?: error("no context item for pinned thread ${thread.id}")
                            thread.toData(contextItem)
                        }
                    }

                    // first throws NoSuchElementException if no SortOrder value equals the
                    // returned sortDirection.
                    val sortOrder = SortOrder.values().first { threadListingContext.sortDirection == it.value }

                    // Missing banners become an empty list, so ThreadList never gets null banners.
                    val banners = data.listBanners?.toData(timeProvider) ?: emptyList()
                    val historyItem = data.historyItem?.toData(
                        timeProvider,
                        ocularOnClickEventApiRepresentationMapper,
                        searchDisplayApiRepresentationMapper
                    )

                    ThreadList(
                        threads,
                        sortOrder,
                        pinnedThreadEntries,
                        banners,
                        historyItem
                    )
                } else {
                    // The history item is still mapped on an empty page, so it survives even when
                    // no threads come back.
                    val historyItem = data.historyItem?.toData(
                        timeProvider,
                        ocularOnClickEventApiRepresentationMapper,
                        searchDisplayApiRepresentationMapper
                    )

                    ThreadList(
                        emptyList(),
                        null,
                        emptyList(),
                        emptyList(),
                        historyItem
                    )
                }
            },
            ::toThreadListSpecificError
        )
    }

    override suspend fun fetchThreadInfo(threadId: Long): Result<CriteriaThread, DataError> {
        val call = retrofitService.getThread(threadId)
        return makeNetworkCall(
            "ThreadRemoteDataStoreImpl",
            call,
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.isValid() },
            { null },
            ::prepareData,
            { threadApiRepresentation, _: Void? -> threadApiRepresentation.toData() },
            ::toThreadSpecificError
        )
    }

    /**
     * Flattens the success envelope into one holder. The main list comes from data, and every
     * other field is null when additionalData is absent.
     */
    private fun prepareThreadListAndAdditionalData(
        response: Response<ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>>
    ): ThreadListAndAdditionalData {
        // The body is assumed non-null here, since this runs only on the success path after the
        // validity check.
        val data = response.body()!!.data
        val additionalData = response.body()!!.additionalData

        return ThreadListAndAdditionalData(
            data,
            additionalData?.threadListingContext,
            additionalData?.pinnedThreads,
            additionalData?.pinnedThreadListingContext,
            additionalData?.listBanners,
            additionalData?.historyItem
        )
    }

    /*
    ERROR PARSING
     */

    private fun toBookmarkSpecificError(response: Response<*>): Failure<DataError> {
        // The error helpers differ only in the mapper they pass to parseError.
        // Types.newParameterizedType supplies the generic ApiErrorRepresentation<Void> type that a
        // plain class literal cannot express.
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
            Types.newParameterizedType(
                ApiErrorRepresentation::class.java,
                Void::class.java
            )
        )

        // Used for the save and unsave calls (fetchThreadDetails and fetchThreadSnapshot).
        return Failure(parseError(response, adapter, BadRequestAccountErrorMapper))
    }

    private fun toThreadVoteSpecificError(response: Response<*>): Failure<DataError> {
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
            Types.newParameterizedType(
                ApiErrorRepresentation::class.java,
                Void::class.java
            )
        )

        // Used only for the vote call in fetchThreadPage.
        return Failure(parseError(response, adapter, BadRequestErrorMapper))
    }

    private fun toThreadListSpecificError(response: Response<*>): Failure<DataError> {
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
            Types.newParameterizedType(
                ApiErrorRepresentation::class.java,
                Void::class.java
            )
        )

        // Used only for fetchPinnedThreadList.
        return Failure(parseError(response, adapter, BadRequestFormErrorMapper))
    }

    private fun toThreadSpecificError(response: Response<*>): Failure<DataError> {
        val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
            Types.newParameterizedType(
                ApiErrorRepresentation::class.java,
                Void::class.java
            )
        )

        // Used only for fetchThreadInfo.
        return Failure(parseError(response, adapter, NotFoundErrorMapper))
    }
}
