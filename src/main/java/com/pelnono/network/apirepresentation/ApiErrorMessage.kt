package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One entry of an error body's "messages": the server's error code and its text.
 */
@JsonClass(generateAdapter = true)
data class ApiErrorMessage(
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?,
)
