/*
 * Drives GetExplorationListUseCaseImpl with one stub per source. Each stub reads a mutable field
 * of the test class, so a test changes one source's answer before calling load. Each load takes
 * only the first emission of the use case's flow. kinds reduces the merged list to short codes, so
 * the order of items can be compared as strings. The thread list stub also records whether it was
 * asked, so a test can check that a refused request never reached it.
 */
package app.exploration

import app.banner.GetListBannerListUseCase
import app.feed.model.TitleStyle
import app.deeplink.ThreadType
import app.feed.model.FeedRequest
import app.feed.model.RegulationModel
import app.feed.model.Screen
import app.model.Failure
import app.model.ads.AdsConfigurationUseCase
import app.model.ads.entity.AdsConfigurationModel
import app.model.auth.IsUserAuthenticated
import app.model.rating.AppRatingCardPositionUseCase
import app.paging.LoadState
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.thread.Post
import app.thread.list.GetThreadListParams
import app.thread.list.ListBannerModel.ListBannerEntry
import app.thread.list.ListBannerModel.ListBannerItem
import app.thread.list.ThreadListSource
import app.thread.list.pinned.GetPinnedThreadListUseCase
import app.thread.list.sponsored.GetSponsoredItemListUseCase
import app.thread.list.sponsored.SponsoredItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.paging.Failure as Fails

// How a thread list is put together from its sources: banners, then pinned threads, then sponsored slots go in at
// their positions (each counting the items placed before it), ads and the rating card likewise; failures win.
@RunWith(AndroidJUnit4::class)
class ExplorationListMergeTest {

    private fun post(id: Long) = Post(id, ThreadType.DEAL, "Deal $id", null, "published", false, false, null, null, 0,
        Post.Author("user", null, null, null, TitleStyle.DEFAULT), null)

    private val destination = RegulationModel("d", "url")
    /**
     * Fixed pieces: three threads with ids 1 to 3, a pinned thread with id 9, a banner at position
     * 1 and a sponsored slot at position 2. The tests move or drop these through the fields below.
     */
    private val threads = (1L..3L).map { ListBannerEntry(post(it), it, "u$it", 0L) }
    private val pinned = ListBannerItem(post(9), 9L, null, 0, "Pinned", 0L)
    private val banner = ListBannerPosition.Regular("b", 1, "banner", destination, true, null, null, null, null)
    private val sponsored = SponsoredItemModel("s", 2, null, null, "Sponsored", destination, "unit", "format", null)

    /**
     * These are the answers of the stubs, and each test sets the ones it needs before load. JUnit
     * makes a new instance of the class for every test, so they start afresh each time.
     */
    private var threadList: Result<List<ListBannerEntry>, Failure> = Success(threads)
    private var banners: Result<List<ListBannerPosition>, Failure> = Success(listOf(banner))
    private var signedIn = true
    private var threadListAsked = false
    private var ads: AdsConfigurationModel? = null
    /**
     * The rating card position defaults to a failure, which leaves no R in the lists of the tests
     * that keep it.
     */
    private var ratingPosition: Result<Int, Failure> = Fails(Failure.UnknownFailure)

    private val useCase = GetExplorationListUseCaseImpl(
        object : IsUserAuthenticated {
            override suspend fun invoke(input: Unit): Flow<Result<Boolean, Failure>> = flowOf(Success(signedIn))
        },
        object : ThreadListSource {
            override suspend fun invoke(params: GetThreadListParams): Flow<Loadable<Result<List<ListBannerEntry>, Failure>>> {
                // Set before the flow is returned, so the signed-out test can tell whether a
                // thread list was ever requested.
                threadListAsked = true
                return flowOf(Loadable(threadList, LoadState.LOADED))
            }
        },
        object : GetPinnedThreadListUseCase {
            override suspend fun invoke(params: FeedRequest) = flowOf<Result<List<ListBannerItem>, Failure>>(Success(listOf(pinned)))
        },
        object : GetListBannerListUseCase {
            override suspend fun invoke(params: FeedRequest) = flowOf(banners)
        },
        object : GetSponsoredItemListUseCase {
            override suspend fun invoke(params: FeedRequest) = flowOf<Result<List<SponsoredItemModel>, Failure>>(Success(listOf(sponsored)))
        },
        object : AppRatingCardPositionUseCase {
            // Unlike the list sources, the rating position and the ads configuration are answered
            // as plain results, not flows.
            override suspend fun invoke(params: FeedRequest) = ratingPosition
        },
        object : AdsConfigurationUseCase {
            override suspend fun invoke(params: Unit): Result<AdsConfigurationModel?, Failure> = Success(ads)
        }
    )

    /**
     * Runs the use case in runBlocking and keeps only its first emission. History items and a data
     * refresh are both switched off, and the screen defaults to HOME.
     */
    private fun load(screen: Screen = Screen.HOME) = runBlocking {
        useCase(ExplorationRequest(FeedRequest(screen = screen), historyItemNeeded = false, refreshData = false)).first()
    }

    /**
     * Maps each merged item to a code: T plus the thread id, or B, S, A and R for banner,
     * sponsored slot, ads and rating card. A failed load would make the Success cast throw, so
     * only successful loads are passed here.
     */
    private fun kinds(result: Loadable<Result<List<ListItemSource>, Failure>>) =
        (result.data as Success).value.map {
            when (it) {
                is ListItemSource.Thread -> "T${it.thread.thread.id}"
                is ListItemSource.Banner -> "B"
                is ListItemSource.Sponsored -> "S"
                is ListItemSource.Ads -> "A"
                is ListItemSource.AppRating -> "R"
            }
        }

    @Test
    fun bannersPinnedAndSponsoredGoInAtTheirPositionsInThatOrder() {
        // banner at 1: T1 B T2 T3; pinned at 0: T9 T1 B T2 T3; sponsored at 2: T9 T1 S B T2 T3
        assertEquals(listOf("T9", "T1", "S", "B", "T2", "T3"), kinds(load()))
    }

    @Test
    fun aPositionPastTheEndOfTheListIsLeftOut() {
        // Position 10 lies past the three threads, so the banner is dropped. The pinned thread at
        // 0 and the sponsored slot at 2 still go in.
        banners = Success(listOf(banner.copy(position = 10)))
        assertEquals(listOf("T9", "T1", "S", "T2", "T3"), kinds(load()))
    }

    @Test
    fun adsAndTheRatingCardTakeTheirPositionsAmongTheThreads() {
        // Ads at position 2, the rating card at 0 and no banners at all, so only T, A, R, T9 and S
        // items can appear.
        ads = AdsConfigurationModel(positions = listOf(2), personalisedAdsEnabled = false)
        ratingPosition = Success(0)
        banners = Success(emptyList())
        // ads at 2: T1 T2 A T3; rating card at 0: R T1 T2 A T3; then pinned at 0 and sponsored at 2
        assertEquals(listOf("T9", "R", "S", "T1", "T2", "A", "T3"), kinds(load()))
    }

    @Test
    fun aThreadListFailureWinsOverABannerFailure() {
        // Both the thread list and the banners fail, and the merged data carries the thread list's
        // TimeoutFailure, not the banner's UnknownFailure.
        threadList = Fails(Failure.TimeoutFailure)
        banners = Fails(Failure.UnknownFailure)
        assertEquals(Fails(Failure.TimeoutFailure), load().data)
    }

    @Test
    fun aBannerFailureFailsTheList() {
        // Only the banners fail while the threads succeed. The whole result becomes that failure
        // rather than a list without banners.
        banners = Fails(Failure.UnknownFailure)
        assertEquals(Fails(Failure.UnknownFailure), load().data)
    }

    @Test
    fun theSavedThreadsOfASignedOutUserAreRefusedWithoutLoadingAList() {
        // Saved threads for a signed-out user give a RateLimitFailure in the LOADED state.
        // threadListAsked stays false, so the thread list source was never called.
        signedIn = false
        val result = load(Screen.USER_SAVED_THREADS)
        assertEquals(Fails(Failure.RateLimitFailure), result.data)
        assertEquals(LoadState.LOADED, result.state)
        assertFalse(threadListAsked)
    }
}
