/*
 * Holds a label and an optional destination, and has Moshi generate its JSON adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClickableUIElementApiRepresentation(
    val label: String,
    val destination: DestinationApiRepresentation?
) {
}
