package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

/** A button or option of a screen: its label. */
@JsonClass(generateAdapter = true)
data class ToggleableUIElementApiRepresentation(
    val label: String
)
