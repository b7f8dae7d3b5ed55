package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * Api representation of one bot message; its date is in seconds and its content is HTML.
 */
data class LorlazaMessageApiRepresentation(
    @Json(name = "id") val id: String,
    @Json(name = "sort_value") val sortValue: Long,
    @Json(name = "display_date") val displayDateInSeconds: Long,
    @Json(name = "content") val content: String,
)
