/*
 * Holds optional previous and next paging cursors, read from JSON keys with the same names.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cursors(
    @Json(name = "previous") val previous: Previous?,
    @Json(name = "next") val next: Next?
)
