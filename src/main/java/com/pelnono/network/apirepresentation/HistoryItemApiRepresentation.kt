/*
 * Holds one history entry read from JSON, each property bound to its snake_case key; all four are
 * non-null, so every key is required.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryItemApiRepresentation(
    @Json(name = "history_id") val id: String,
    @Json(name = "destination") val destination: DestinationApiRepresentation,
    @Json(name = "on_click_analytics_event") val ocularOnClickEvent: OcularOnClickEventApiRepresentation,
    @Json(name = "display") val display: SearchDisplayApiRepresentation
)
