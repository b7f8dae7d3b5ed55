package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * Where each pinned thread of a list stands: its 1-based position, the date it shows and the title
 * it is pinned under.
 */
data class PinnedThreadListingContextApiRepresentation(
    @Json(name = "context_items")
    val contextItems: List<ContextItemApiRepresentation>
) {
    data class ContextItemApiRepresentation(
        @Json(name = "thread_id")
        val threadId: Long,
        val position: Int,
        @Json(name = "display_date")
        val displayDateInSeconds: Long,
        val title: String?,
        @Json(name = "list_utm")
        val listUtm: String?
    )
}
