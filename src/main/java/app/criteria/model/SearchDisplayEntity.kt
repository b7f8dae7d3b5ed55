/*
 * Holds what a search entry displays under its hash: a title, an optional image URL, a section
 * template and an image placeholder type.
 */
package app.criteria.model

import app.search.ImagePlaceholderType
import app.search.SearchSectionTemplate

data class SearchDisplayEntity(
    @JvmField val hash: String,

    @JvmField val title: String,

    @JvmField val imageUrl: String?,

    @JvmField val template: SearchSectionTemplate,

    @JvmField val imagePlaceholderType: ImagePlaceholderType,
)
