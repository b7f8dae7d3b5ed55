package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * after has no default and is non-null, so the adapter rejects a payload without it.
 */
@JsonClass(generateAdapter = true)
data class Next(
        @Json(name = "after") val after: String
)
