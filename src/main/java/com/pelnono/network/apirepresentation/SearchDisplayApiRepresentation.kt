package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** How a search or history item is shown: its title, image, template and image placeholder. */
data class SearchDisplayApiRepresentation(
    val title: String,
    @Json(name = "image_url") val imageUrl: String?,
    val template: Template,
    @Json(name = "image_placeholder_type") val imagePlaceholderType: PlaceholderType?
) {
    enum class Template {
        @Json(name = "squircle") SQUIRCLE,
        @Json(name = "circle") CIRCLE,
        @Json(name = "title") TITLE
    }

    enum class PlaceholderType {
        @Json(name = "user") USER,
        @Json(name = "merchant") MERCHANT,
        @Json(name = "thread_group") THREAD_GROUP
    }
}
