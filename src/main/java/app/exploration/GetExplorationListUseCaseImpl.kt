/*
 * Builds the exploration feed as a flow of loadable lists, starting from the thread list source
 * and layering other items into it. For the saved-threads and keyword-alerts screens the
 * authentication flow gates the work; other screens go straight to combineFlows. combineFlows maps
 * threads to list items and inserts ad rows and the rating card by index. It then combines in
 * banners, pinned threads and sponsored items, each placed by its own position. Every insertion
 * indexes the list as it stands after the earlier ones, and combined results carry the thread
 * list's loading state.
 */
package app.exploration

import app.feed.model.Screen
import app.ixdetix.AppHelpers
import app.model.Failure as DomainFailure
import app.model.ads.AdsConfigurationUseCase
import app.model.ads.entity.AdsConfigurationModel
import app.model.auth.IsUserAuthenticated
import app.banner.GetListBannerListUseCase
import app.model.rating.AppRatingCardPositionUseCase
import app.paging.Failure
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.thread.list.GetThreadListParams
import app.thread.list.ListBannerModel
import app.thread.list.ThreadListSource
import app.thread.list.pinned.GetPinnedThreadListUseCase
import app.thread.list.sponsored.GetSponsoredItemListUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetExplorationListUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticated,
    private val getThreadList: ThreadListSource,
    private val getPinnedThreadList: GetPinnedThreadListUseCase,
    private val getListBannerList: GetListBannerListUseCase,
    private val getSponsoredItemList: GetSponsoredItemListUseCase,
    private val getAppRatingCardPosition: AppRatingCardPositionUseCase,
    private val getAdsConfiguration: AdsConfigurationUseCase
) : GetExplorationListUseCase {
    /**
     * Only USER_SAVED_THREADS and KEYWORD_ALERTS_FEED need an authenticated user. For them, a
     * false authentication value emits one loaded failure, and no list source is requested.
     */
    override suspend fun invoke(params: ExplorationRequest): Flow<Loadable<Result<List<ListItemSource>, DomainFailure>>> {
        return when (params.feedRequest.screen) {
            Screen.USER_SAVED_THREADS, Screen.KEYWORD_ALERTS_FEED -> {
                val isAuthenticatedFlow = isUserAuthenticated(Unit)
                // Each authentication emission starts a new inner flow, and an earlier one is
                // cancelled when a later value arrives.
                isAuthenticatedFlow.flatMapLatest { result ->
                    when (result) {
                        // A failure result is mapped once to the original failure
                        is Failure -> flowOf(Loadable(Failure(result.value), LoadState.LOADED))
                        is Success -> {
                            // Each true emission runs combineFlows again, so all the list sources
                            // are requested anew.
                            if (result.value) combineFlows(params)
                            else flowOf(Loadable(Failure(DomainFailure.RateLimitFailure), LoadState.LOADED))
                        }
                    }
                }
            }
            else -> combineFlows(params)
        }
    }

    /**
     * The ads and rating-card steps run before the combines, so their positions count only thread
     * rows and earlier ads. Banner, pinned and sponsored positions count everything already
     * inserted. combine waits for a first value from every source, then emits again on each new
     * value from any of them.
     */
    private suspend fun combineFlows(params: ExplorationRequest): Flow<Loadable<Result<List<ListItemSource>, DomainFailure>>> {

        val threadListFlow = getThreadList(
            GetThreadListParams(
                params.feedRequest, params.historyItemNeeded, params.refreshData
            )
        )
        val pinnedThreadListFlow = getPinnedThreadList(params.feedRequest)
        val sponsoredItemFlow =  getSponsoredItemList(params.feedRequest)
        val bannerListFlow = getListBannerList(params.feedRequest)

        // When no ads configuration is obtained, or it is not an AdsConfigurationModel, the plain
        // thread mapping is used and no ad rows appear.
        val adsModel = AppHelpers.valueOrNull(getAdsConfiguration(Unit)) as? AdsConfigurationModel
        val threadList = adsModel?.let {
            mapToAdsErrorFlow(threadListFlow, adsModel)
        } ?: mapToExplorationListFlow(threadListFlow)

        // Without a rating position, the ads-mapped flow passes through unchanged.
        val ratingCardPosition =
            AppHelpers.valueOrNull(getAppRatingCardPosition(params.feedRequest))?.let { position ->
               mapToAppRatingListFlow(threadList, position)
            } ?: threadList

        // Combine Thread&Banner List flows
        return combine(
            ratingCardPosition,
            bannerListFlow
        ) { threadList, bannerList ->
            when (threadList.data) {
                is Failure -> Loadable(
                    Failure(threadList.data.value),
                    threadList.state
                )
                is Success -> {
                    // A banner failure replaces the whole list with that failure, even when the
                    // threads loaded.
                    when (bannerList) {
                        is Failure -> Loadable(
                            Failure(bannerList.value),
                            threadList.state
                        )
                        is Success -> {
                            // Copying leaves the upstream list untouched. A position equal to the
                            // size appends at the end, and larger positions are dropped. For
                            // example, with 4 rows, banners at 2 and 9 give a single banner at
                            // index 2 and 5 rows.
                            val mutableList = threadList.data.value.toMutableList()
                            // Banners are inserted in the order received, so an earlier insert
                            // shifts the rows after it. Banners X at 1 and then Y at 3 on rows
                            // A,B,C,D give A,X,B,Y,C,D.
                            bannerList.value.forEach { banner ->
                                val position = banner.position()
                                if (position <= mutableList.size) {
                                    mutableList.add(position, ListItemSource.Banner(banner))
                                }
                            }
                            Loadable(Success(mutableList), threadList.state)
                        }
                    }
                }
            }
        }.combine(
            // Combine Pinned&Sponsored flows

            pinnedThreadListFlow
        ) { threadList, pinnedThreadList ->
            when (threadList.data) {
                is Failure -> Loadable(Failure(threadList.data.value), threadList.state)
                is Success -> {
                    // Pinned threads are placed after banners, so their positions index into a
                    // list that already holds banners, ads and the rating card.
                    when (pinnedThreadList) {
                        is Failure -> Loadable(Failure(pinnedThreadList.value), threadList.state)
                        is Success -> {
                            val mutableList = threadList.data.value.toMutableList()
                            pinnedThreadList.value.forEach { threadItem ->
                                val position = threadItem.position
                                if (position <= mutableList.size) {
                                    mutableList.add(position, ListItemSource.Thread(threadItem))
                                }
                            }
                            Loadable(Success(mutableList), threadList.state)
                        }
                    }
                }
            }
        }.combine(
            sponsoredItemFlow
        ) { threadList, sponsoredList ->
            when (threadList.data) {
                is Failure -> Loadable(Failure(threadList.data.value), threadList.state)
                is Success -> {
                    when (sponsoredList) {
                        is Failure -> Loadable(Failure(sponsoredList.value), threadList.state)
                        is Success -> {
                            val mutableList = threadList.data.value.toMutableList()
                            // Sponsored items are inserted last, so their indices count every
                            // other inserted row.
                            sponsoredList.value.forEach { threadItem ->
                                val position = threadItem.position
                                if (position <= mutableList.size) {
                                    mutableList.add(position, ListItemSource.Sponsored(threadItem))
                                }
                            }
                            Loadable(Success(mutableList), threadList.state)
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps each thread entry as a Thread item, while failures pass through unchanged and the
     * loading state is kept.
     */
    private fun mapToExplorationListFlow(
        flow: Flow<Loadable<Result<List<ListBannerModel.ListBannerEntry>, DomainFailure>>>
    ) = flow.map {
        Loadable(
            when (val data = it.data) {
                is Failure -> data
                is Success -> Success(data.value.map { threadItem -> ListItemSource.Thread(threadItem) })
            },
            it.state
        )
    }

    /**
     * The thread items with an ad row at each configured position; a position past the end of the
     * list is left out.
     */
    private fun mapToAdsErrorFlow(
        flow: Flow<Loadable<Result<List<ListBannerModel.ListBannerEntry>, DomainFailure>>>,
        adsModel: AdsConfigurationModel
    ) = mapToExplorationListFlow(flow).map {
        when (val data = it.data) {
            is Failure -> it
            is Success -> {
                val mutableList = data.value.toMutableList<ListItemSource>()
                // Sorting ascending makes each position refer to the final list. Configured
                // positions 5 and 2 on ten rows put an ad at index 2, then one at index 5, with
                // the first ad already counted.
                adsModel.positions.sorted().forEach { position ->
                    if (position <= mutableList.size) {
                        // The id is built from the configured position, for example ads_3.
                        mutableList.add(position, ListItemSource.Ads(AdsItem("ads_$position", adsModel.personalisedAdsEnabled)))
                    }
                }
                Loadable(Success(mutableList), it.state)
            }
        }
    }

    /**
     * The list with the app rating card at [position], when the list reaches that far.
     */
    private fun mapToAppRatingListFlow(
        flow: Flow<Loadable<Result<List<ListItemSource>, DomainFailure>>>,
        position: Int
    ) = flow.map {
        when (val data = it.data) {
            is Failure -> it
            is Success -> {
                val mutableList = data.value.toMutableList()
                // The card goes into a fresh copy on each emission, so repeated emissions never
                // stack cards.
                if (position <= mutableList.size) {
                    mutableList.add(position, ListItemSource.AppRating(AppRatingCard(AppRatingCard.Type.APP_RATING)))
                }
                Loadable(Success(mutableList), it.state)
            }
        }
    }
}
