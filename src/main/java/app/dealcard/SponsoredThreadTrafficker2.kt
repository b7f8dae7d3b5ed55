/*
 * Strips sponsored placeholders from a thread list and fills them by loading custom-format native
 * ads, one request at a time. mergeSponsoredItems drops sponsored items that have no thread id and
 * queues a GamCall for each new item id on an unlimited channel. A collector started in init
 * drains that channel in order and calls callGoogleAdManager2, which suspends until the load
 * succeeds or fails. A loaded ad whose THREAD_ID is a new thread is written back through the
 * updater and kept for performClick. onSponsoredEvent resets all tracking sets and destroys the
 * held ads.
 */
package app.dealcard

import android.annotation.SuppressLint
import android.content.Context
import android.os.RemoteException

import androidx.core.os.bundleOf

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import app.threadlist.ThreadListContent
import app.logging.LogDispatcher
import app.logging.logDebug
import app.logging.logError
import app.logging.logErrorWithThrowable
import app.dispatch.DispatcherProvider
import app.feed.model.FeedRequest
import app.paging.Failure
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.exploration.ListItemSource
import app.thread.list.sponsored.FetchSponsoredThreadRequest
import app.thread.list.sponsored.SponsoredThreadDeleter
import app.thread.list.sponsored.SponsoredThreadFetcher
import app.thread.list.sponsored.SponsoredThreadUpdate
import app.thread.list.sponsored.SponsoredThreadUpdater
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase
import domain.userprivacychoices.UserPrivacyChoice

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Id sets and the ad map are plain collections; the coroutine paths touch them on the main
 * dispatcher, but destroy and performClick use the caller's thread.
 */
class SponsoredThreadTrafficker2(
    coroutineScope: CoroutineScope,
    private val context: Context,
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val deleteSponsoredThreadList: SponsoredThreadDeleter,
    private val updateSponsoredThread: SponsoredThreadUpdater,
    private val fetchSponsoredThread: SponsoredThreadFetcher,
    private val getUserPrivacyChoices: GetUserPrivacyChoicesValuesUseCase,
) : SponsoredThreadTrafficker {
    /**
     * Sponsored item ids already queued by mergeSponsoredItems, so merging the same list again
     * sends no second GamCall until onSponsoredEvent clears this set.
     */
    private val loadedItemIds = mutableSetOf<String>()
    /**
     * Ids whose ad request has started. A failure with any code other than 3 removes the id, so a
     * later GamCall for it loads again instead of being skipped.
     */
    private val requestedItemIds = mutableSetOf<String>()
    /**
     * Ids whose thread fetch is running or has succeeded. A failed fetch removes its id so a later
     * flush can try again.
     */
    private val fetchingItemIds = mutableSetOf<String>()
    /**
     * Thread ids already attached to a sponsored item. A later ad pointing at one of these is
     * destroyed instead of used.
     */
    private val seenThreadIds = mutableSetOf<Long>()
    /**
     * Ads kept for performClick, keyed by sponsored item id. Each is destroyed before the map is
     * cleared.
     */
    internal val adsByItemId =  mutableMapOf<String, NativeCustomFormatAd>()
    /**
     * UNLIMITED capacity means send in mergeSponsoredItems never suspends. Calls queued before the
     * privacy choice is read wait here.
     */
    private val gamCallChannel = Channel<GamCall>(Channel.UNLIMITED)

    companion object {
        // Network extras passed only when behavioral advertising is off.
        private val EXTRAS = bundleOf(
            "npa" to "1",
        )
    }

    init {
        // The privacy choice is read once, before collecting starts, and every ad call from this
        // instance uses that value.
        coroutineScope.launch(coroutineDispatcherProvider.mainDispatcher) {
            val behavioralAdvertisingPreference = when (val result = getUserPrivacyChoices(Unit)) {
                is Success -> {
                    // A missing entry counts as no consent, just like a failed lookup.
                    result.value[UserPrivacyChoice.BEHAVIORAL_ADVERTISING] ?: false
                }
                is Failure -> {
                    // No Personalisation
                    false
                }
            }
            // collect handles one call at a time. callGoogleAdManager2 suspends until a load
            // outcome resumes it, so the next request starts only after the previous one has
            // finished.
            gamCallChannel
                .consumeAsFlow()
                .collect { gamCall ->
                    try {
                        callGoogleAdManager2(
                            coroutineScope = coroutineScope,
                            sponsoredItemId = gamCall.sponsoredItemId,
                            adUnitId = gamCall.adUnitId,
                            nativeAdFormatId = gamCall.nativeAdFormatId,
                            behavioralAdvertisingPreference = behavioralAdvertisingPreference,
                            customTargetingValues = gamCall.customTargetingValues,
                        )
                    } catch (e: Exception) {
                        // The exception is logged and swallowed so the collector keeps running for
                        // later calls.
                        LogDispatcher.instance.logError("SponsoredThreadTrafficker", "Error while calling MobileAds sdk")
                        LogDispatcher.instance.logErrorWithThrowable("SponsoredThreadTrafficker", e)
                    }
                }
        }
    }

    override suspend fun onSponsoredEvent(request: FeedRequest) {
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            // Stored sponsored threads for the request are deleted first. Then every tracking set
            // is reset so the new feed's items are requested again. GamCalls already in the
            // channel stay queued.
            deleteSponsoredThreadList(request)

            loadedItemIds.clear()
            requestedItemIds.clear()
            fetchingItemIds.clear()
            seenThreadIds.clear()

            // Ads are destroyed before the map is cleared, so no held ad escapes release.
            adsByItemId.values.forEach { it.destroy() }
            adsByItemId.clear()
        }
    }

    override fun scheduleImpressionFlush(coroutineScope: CoroutineScope, sponsoredItemId: String, timestamp: Long) {
        coroutineScope.launch(coroutineDispatcherProvider.mainDispatcher) {
            // The check and the add below run with no suspension between them on the main
            // dispatcher. So two flushes for one id cannot both pass.
            if (fetchingItemIds.contains(sponsoredItemId)) {
                LogDispatcher.instance.logDebug("SponsoredThreadTrafficker", "fetchSponsoredThread() already called for $sponsoredItemId")
                return@launch
            }

            fetchingItemIds.add(sponsoredItemId)

            val result = fetchSponsoredThread(
                FetchSponsoredThreadRequest(
                    id = sponsoredItemId,
                    timestamp = timestamp,
                ),
            )

            // On success the id stays in fetchingItemIds and no second impression is recorded. On
            // failure it is removed so a later flush can retry.
            when (result) {
                is Success -> withContext(coroutineDispatcherProvider.ioDispatcher) {
                    // Runs RecordImpressionCoroutine for this trafficker and item on the IO
                    // dispatcher.
                    RecordImpressionCoroutine(this@SponsoredThreadTrafficker2, sponsoredItemId)()
                }
                is Failure -> fetchingItemIds.remove(sponsoredItemId)
            }
        }
    }

    override suspend fun mergeSponsoredItems(
        coroutineScope: CoroutineScope,
        threadListContent: ThreadListContent,
        loadable: Loadable<Result<List<ListItemSource>, app.model.Failure>>,
    ): Loadable<Result<List<ListItemSource>, app.model.Failure>> {
        return withContext(coroutineDispatcherProvider.mainDispatcher) {
            // A failed load result is passed through unchanged. Only the Success branch is
            // rewritten.
            val updatedDataResult = when (val result = loadable.data) {
                is Success -> {
                    val adjustedList = mutableListOf<ListItemSource?>()

                    // Example: [thread A, sponsored s1 with no threadId, sponsored s2 with
                    // threadId 42]. s1 is queued for an ad call and replaced by null, giving [A,
                    // s2]. Order is kept.
                    result.value.fold(adjustedList) { acc, item ->
                        item.takeIf { it is ListItemSource.Sponsored && it.sponsoredItem.threadId == null }
                            ?.apply {
                                // The id is marked before sending, so repeated merges queue it
                                // only once.
                                if (!loadedItemIds.contains((item as ListItemSource.Sponsored).sponsoredItem.id)) {
                                    loadedItemIds.add(item.sponsoredItem.id)
                                    gamCallChannel.send(
                                        element = item.sponsoredItem.let { sponsoredItem ->
                                            GamCall(
                                                sponsoredItemId = sponsoredItem.id,
                                                adUnitId = sponsoredItem.adUnitId,
                                                nativeAdFormatId = sponsoredItem.nativeAdFormatId,
                                                customTargetingValues = sponsoredItem.customTargetingValues,
                                            )
                                        },
                                    )
                                }
                            }

                        acc.apply {
                            add(element = if (item !is ListItemSource.Sponsored || item.sponsoredItem.threadId != null) item else null)
                        }
                    }
                    // filterNotNull removes the placeholders left by the fold.
                    Success(value = adjustedList.filterNotNull())
                }
                is Failure -> result
            }
            // The loading state is copied as it was; only the data changes.
            Loadable(data = updatedDataResult, state = loadable.state)
        }
    }

    /**
     * Suppresses the lint check for the MissingPermission rule on this method.
     */
    @SuppressLint("MissingPermission")
    suspend fun callGoogleAdManager2(
        coroutineScope: CoroutineScope,
        sponsoredItemId: String,
        adUnitId: String,
        nativeAdFormatId: String,
        behavioralAdvertisingPreference: Boolean,
        customTargetingValues: JSONObject?
    ) {
        // A repeat GamCall for an id already in flight, or already loaded, returns without
        // suspending.
        if (requestedItemIds.contains(sponsoredItemId)) {
            LogDispatcher.instance.logDebug(
                "SponsoredThreadTrafficker",
                "callGoogleAdManager() already called for $sponsoredItemId | adUnitId = $adUnitId",
            )
            return
        }

        requestedItemIds.add(sponsoredItemId)

        // The coroutine resumes only from the loaded listener or from onAdFailedToLoad. That is
        // what keeps the collector on one request at a time.
        suspendCoroutine<Unit> { continuation ->
            val adLoaderBuilder = AdLoader.Builder(context, adUnitId)

            val customFormatAdLoadedListener = NativeCustomFormatAd.OnCustomFormatAdLoadedListener { ad ->
                coroutineScope.launch(coroutineDispatcherProvider.mainDispatcher) {
                    // THREAD_ID text must parse as a Long. Non-numeric text is logged and treated
                    // as missing.
                    val threadId = try {
                        ad.getText("THREAD_ID")
                            ?.toString()
                            ?.toLong()
                    } catch (e: NumberFormatException) {
                        LogDispatcher.instance.logErrorWithThrowable("SponsoredThreadTrafficker", e)
                        null
                    }
                    LogDispatcher.instance.logDebug(
                        "SponsoredThreadTrafficker",
                        "callGoogleAdManager() response for $sponsoredItemId | adUnitId = $adUnitId | threadId = $threadId",
                    )

                    threadId?.let {
                        when {
                            // An ad for a thread already shown is destroyed, so the same thread is
                            // not attached twice.
                            seenThreadIds.contains(it) -> {
                                LogDispatcher.instance.logDebug(
                                    "SponsoredThreadTrafficker",
                                    "callGoogleAdManager() we already seen this thread $threadId",
                                )
                                ad.destroy()
                            }
                            else -> {
                                // Blank UTM text becomes null rather than an empty value.
                                val utmString = ad.getText("UTM_STRING")
                                    ?.ifBlank { null }
                                    ?.toString()

                                LogDispatcher.instance.logDebug(
                                    "SponsoredThreadTrafficker",
                                    "callGoogleAdManager() response for $sponsoredItemId | adUnitId = $adUnitId | utmString = $utmString",
                                )

                                // The item is updated with the thread id and UTM. Only a
                                // successful update records the thread and keeps the ad.
                                val updateResponse = updateSponsoredThread(
                                    SponsoredThreadUpdate(
                                        id = sponsoredItemId,
                                        threadId = it,
                                        utmString = utmString,
                                    ),
                                )

                                when (updateResponse) {
                                    is Success -> {
                                        seenThreadIds.add(it)

                                        adsByItemId[sponsoredItemId] = ad
                                    }
                                    is Failure -> {
                                        LogDispatcher.instance.logError(
                                            "SponsoredThreadTrafficker",
                                            "callGoogleAdManager() Failed to update Sponsored thread $sponsoredItemId",
                                        )
                                        ad.destroy()
                                    }
                                }
                            }
                        }
                    }
                    // An ad without a usable thread id has nothing to attach to and is released.
                    if (threadId == null) {
                        ad.destroy()
                    }
                    // Resuming after the state updates means the next queued call sees the updated
                    // seen threads and held ads.
                    continuation.resume(Unit)
                }
            }
            // Custom clicks go to a listener that does nothing.
            adLoaderBuilder.forCustomFormatAd(nativeAdFormatId, customFormatAdLoadedListener, NoOpCustomClickListener)

            val adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Moved to the main dispatcher so requestedItemIds changes on the same thread
                    // as the rest of the state.
                    coroutineScope.launch(coroutineDispatcherProvider.mainDispatcher) {
                        LogDispatcher.instance.logError(
                            "SponsoredThreadTrafficker",
                            "callGoogleAdManager() Ad failed to load for $sponsoredItemId | error code: ${loadAdError.code}",
                        )

                        // Try again
                        if (loadAdError.code != 3) {
                            // With code 3 the id stays blocked until onSponsoredEvent. Any other
                            // code frees it for a later GamCall.
                            requestedItemIds.remove(sponsoredItemId)
                        }
                        continuation.resume(Unit)
                    }
                }

                // Only logs. The ad object itself arrives through the custom format listener.
                override fun onAdLoaded() {
                    LogDispatcher.instance.logDebug(
                        "SponsoredThreadTrafficker",
                        "callGoogleAdManager() Ad loaded for $sponsoredItemId | adUnitId = $adUnitId",
                    )
                }
            }

            adLoaderBuilder.withAdListener(adListener)

            val adLoader = adLoaderBuilder.build()

            val requestBuilder = AdManagerAdRequest.Builder().apply {
                customTargetingValues?.let {
                    LogDispatcher.instance.logDebug(
                        "SponsoredThreadTrafficker",
                        "callGoogleAdManager() custom targeting for $sponsoredItemId | adUnitId = $adUnitId | customTargetingValues = $customTargetingValues",
                    )

                    // Each JSON key becomes a custom targeting key, with its value read by
                    // getString. An exception here leaves the id in requestedItemIds and reaches
                    // the collector's catch.
                    it.keys().forEach { key ->
                        addCustomTargeting(key, it.getString(key))
                    }
                }

                if (!behavioralAdvertisingPreference) {
                    // Without behavioral advertising consent, request non-personalized ads (npa=1)
                    addNetworkExtrasBundle(AdMobAdapter::class.java, EXTRAS)
                }
            }

            LogDispatcher.instance.logDebug(
                "SponsoredThreadTrafficker",
                "callGoogleAdManager() loadAd() for $sponsoredItemId | adUnitId = $adUnitId",
            )
            // Starts the request. The outcome arrives only through the two listeners above.
            adLoader.loadAd(requestBuilder.build())
        }
    }

    /**
     * Releases held ads without touching the id sets, so already-requested items are not loaded
     * again.
     */
    override fun destroy() {
        adsByItemId.values.forEach { it.destroy() }
        adsByItemId.clear()
    }

    override fun performClick(sponsoredItemId: String) {
        // Unknown ids are only logged.
        adsByItemId[sponsoredItemId]?.performClick("THREAD_ID")
            ?: LogDispatcher.instance.logDebug("SponsoredThreadTrafficker", "performClick() unknown sponsoredItemId $sponsoredItemId")
    }

    /**
     * One queued ad request, carrying the item's ad unit, format and optional targeting.
     */
    data class GamCall(
        val sponsoredItemId: String,
        val adUnitId: String,
        val nativeAdFormatId: String,
        val customTargetingValues: JSONObject?,
    )

    /**
     * Given to forCustomFormatAd. It ignores the callback, so custom clicks cause no app action
     * here.
     */
    private object NoOpCustomClickListener : NativeCustomFormatAd.OnCustomClickListener {
        override fun onCustomClick(
            ad: NativeCustomFormatAd?,
            assetName: String?,
        ) {
        }
    }
}
