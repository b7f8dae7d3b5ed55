/*
 * Holds four optional strings read from a JSON object; each stays null when its key is absent, and
 * Moshi generates the adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreFilledFieldsApiRepresentation(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "code") val code: String? = null,
)
