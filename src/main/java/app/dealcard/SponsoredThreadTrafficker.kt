/*
 * Declares the sponsored-thread trafficker contract for a thread list: merging sponsored items
 * into loaded pages, clicks, scheduled impressions, feed events and teardown. Its nested
 * dependency holder builds the concrete SponsoredThreadTrafficker2 bound to a caller's coroutine
 * scope.
 */
package app.dealcard

import android.content.Context
import app.dispatch.DispatcherProvider
import app.exploration.ListItemSource
import app.feed.model.FeedRequest
import app.model.Failure
import app.paging.Loadable
import app.paging.Result
import app.thread.list.sponsored.SponsoredThreadDeleter
import app.thread.list.sponsored.SponsoredThreadFetcher
import app.thread.list.sponsored.SponsoredThreadUpdater
import app.threadlist.ThreadListContent
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase
import kotlinx.coroutines.CoroutineScope

interface SponsoredThreadTrafficker {
    /**
     * Keeps every long-lived collaborator so that only the scope differs between lists; each
     * create call returns a new, separate instance.
     */
    class TraffickerDependencies(
        val context: Context,
        val coroutineDispatcherProvider: DispatcherProvider,
        val deleteSponsoredThreadList: SponsoredThreadDeleter,
        val updateSponsoredThread: SponsoredThreadUpdater,
        val fetchSponsoredThread: SponsoredThreadFetcher,
        val getUserPrivacyChoices: GetUserPrivacyChoicesValuesUseCase
    ) {
        /**
         * The trafficker of one thread list, working in its view model's scope.
         */
        fun create(coroutineScope: CoroutineScope): SponsoredThreadTrafficker = SponsoredThreadTrafficker2(
            coroutineScope, context, coroutineDispatcherProvider, deleteSponsoredThreadList,
            updateSponsoredThread, fetchSponsoredThread, getUserPrivacyChoices
        )
    }

    /**
     * Returns the same Loadable of Result type it takes, so it can wrap a page load step without
     * changing its type.
     */
    suspend fun mergeSponsoredItems(
        externalScope: CoroutineScope,
        threadList: ThreadListContent,
        loadable: Loadable<Result<List<ListItemSource>, Failure>>
    ): Loadable<Result<List<ListItemSource>, Failure>>

    fun performClick(sponsoredItemId: String)

    fun scheduleImpressionFlush(
        externalScope: CoroutineScope,
        sponsoredItemId: String,
        dealId: Long
    )

    suspend fun onSponsoredEvent(event: FeedRequest)

    fun destroy()
}
