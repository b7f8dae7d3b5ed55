/*
 * One search result row: text, an optional image with its placeholder kind, a layout template, a
 * destination and an optional click event hash.
 */
package app.search

import app.feed.model.RegulationModel

data class SearchSectionItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val template: SearchSectionTemplate,
    val imagePlaceholderType: ImagePlaceholderType,
    val destination: RegulationModel,
    val ocularOnClickEventHash: String?
)
