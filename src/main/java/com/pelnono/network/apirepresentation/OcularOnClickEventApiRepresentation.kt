package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The analytics event a click on a row sends: its name and its data. */
@JsonClass(generateAdapter = true)
data class OcularOnClickEventApiRepresentation(
    @Json(name = "event_name") val eventName: String,
    @Json(name = "event_data") val eventData: String
)
