package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The search criteria sent, as JSON, with a suggestions request: the typed query and the tab. */
@JsonClass(generateAdapter = true)
data class SearchCriteriaApiRepresentation(
    @Json(name = "query") val query: String,
    @Json(name = "tab") val tab: String?
)
