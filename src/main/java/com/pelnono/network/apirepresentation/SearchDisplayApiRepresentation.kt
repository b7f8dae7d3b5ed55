/*
 * Describes one search row as Moshi reads it from JSON through a generated adapter. Each enum
 * constant is matched by the string in its @Json name, not by its Kotlin name.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** How a suggestion or history row is drawn: title, image, template and the image's placeholder. */
@JsonClass(generateAdapter = true)
data class SearchDisplayApiRepresentation(
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "template") val template: Template,
    @Json(name = "image_placeholder_type") val imagePlaceholderType: PlaceholderType?
) {
    /**
     * The server's template string picks the layout: "title-and-circle-image" reads as CIRCLE, and
     * a plain "title" reads as TITLE.
     */
    enum class Template {
        @Json(name = "title-and-squircle-image") SQUIRCLE,
        @Json(name = "title-and-circle-image") CIRCLE,
        @Json(name = "title") TITLE
    }

    /**
     * Chooses which kind of placeholder stands in for the row's image.
     */
    enum class PlaceholderType {
        @Json(name = "user") USER,
        @Json(name = "merchant") MERCHANT,
        @Json(name = "thread_group") THREAD_GROUP
    }
}
