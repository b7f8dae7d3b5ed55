package app.criteria.model

import app.search.ImagePlaceholderType
import app.search.SearchSectionTemplate

/**
 * Only imageUrl may be null; template and placeholder type are always set.
 */
data class SearchDisplayEntity(
    val hash: String,

    val title: String,

    val imageUrl: String?,

    val template: SearchSectionTemplate,

    val imagePlaceholderType: ImagePlaceholderType,
)
