/*
 * Moshi model of a thread listing's context: a sort direction and one item per thread, whose
 * values the matching toData overload copies into a CriteriaThreadEntry.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadListingContextApiRepresentation(
    @Json(name = "sort_direction")
    val sortDirection: String,
    @Json(name = "context_items")
    val contextItems: List<ContextItemApiRepresentation>
) {
    /**
     * displayDateInSeconds is in seconds and is multiplied by 1000 when converted.
     */
    @JsonClass(generateAdapter = true)
    data class ContextItemApiRepresentation(
        @Json(name = "thread_id")
        val threadId: Long,
        @Json(name = "display_date")
        val displayDateInSeconds: Long,
        @Json(name = "sort_value")
        val sortValue: String,
        @Json(name = "list_utm")
        val listUtm: String?
    )
}
