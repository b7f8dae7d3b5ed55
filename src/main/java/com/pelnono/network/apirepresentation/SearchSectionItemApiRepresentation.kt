package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One suggestion: how it is shown, where it leads and the analytics event of a click, if any. */
@JsonClass(generateAdapter = true)
data class SearchSectionItemApiRepresentation(
    @Json(name = "id") val id: String,
    @Json(name = "display") val display: SearchDisplayApiRepresentation,
    @Json(name = "destination") val destination: DestinationApiRepresentation,
    @Json(name = "on_click_analytics_event") val ocularOnClickEvent: OcularOnClickEventApiRepresentation?
)
