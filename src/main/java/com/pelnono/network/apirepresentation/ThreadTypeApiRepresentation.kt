package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key is "type_id", while the Kotlin property is id.
 */
@JsonClass(generateAdapter = true)
data class ThreadTypeApiRepresentation(
    @Json(name = "type_id") val id: Long)
