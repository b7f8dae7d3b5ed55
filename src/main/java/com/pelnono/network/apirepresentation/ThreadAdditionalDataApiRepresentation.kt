/*
 * Holds the extra data that arrives with a thread listing: listing context for the regular and the
 * pinned lists, pinned threads, list banners and a history item.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so any of the five keys may be missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class ThreadAdditionalDataApiRepresentation(
    @Json(name = "thread_listing_context")
    val threadListingContext: ThreadListingContextApiRepresentation?,
    @Json(name = "pinned_threads")
    val pinnedThreads: List<ThreadApiRepresentation>?,
    @Json(name = "pinned_threads_listing_context")
    val pinnedThreadListingContext: PinnedThreadListingContextApiRepresentation?,
    @Json(name = "list_banners")
    val listBanners: List<ListBannerApiRepresentation>?,
    @Json(name = "history_item")
    val historyItem: HistoryItemApiRepresentation?
)
