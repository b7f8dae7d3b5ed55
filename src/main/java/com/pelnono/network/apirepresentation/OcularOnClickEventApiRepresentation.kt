package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** The analytics event the server asks to be sent when an item is clicked. */
data class OcularOnClickEventApiRepresentation(
    @Json(name = "event_name") val eventName: String,
    @Json(name = "event_data") val eventData: String
)
