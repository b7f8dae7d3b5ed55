package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The fewest and the most characters an entry may have. */
@JsonClass(generateAdapter = true)
data class RuleApiRepresentation(
    @Json(name = "max_character_count") val maxCharacterCount: Int?,
    @Json(name = "min_character_count") val minCharacterCount: Int?
)
