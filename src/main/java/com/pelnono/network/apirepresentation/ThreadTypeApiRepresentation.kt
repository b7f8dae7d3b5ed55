package com.pelnono.network.apirepresentation

import app.deeplink.ThreadType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key is "type_id", while the Kotlin property is id.
 */
@JsonClass(generateAdapter = true)
data class ThreadTypeApiRepresentation(
    @Json(name = "type_id") val id: Long)

/** Only the four thread types the app knows (1 to 4) are valid. */
fun ThreadTypeApiRepresentation.isValid(): Boolean = ThreadType.fromId(id) != ThreadType.UNKNOWN

fun ThreadTypeApiRepresentation.toData(): ThreadType = ThreadType.fromId(id)
