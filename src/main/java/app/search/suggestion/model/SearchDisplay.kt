/*
 * Holds how a suggestion item is shown and derives a hash key from those display fields.
 */
package app.search.suggestion.model

import app.ixdetix.AppHelpers
import app.search.ImagePlaceholderType
import app.search.SearchSectionTemplate

data class SearchDisplay(
    val title: String,
    val imageUrl: String?,
    val template: SearchSectionTemplate,
    val imagePlaceholderType: ImagePlaceholderType
) {
    /**
     * Joins the four fields with no separators, so a null imageUrl becomes the text "null", then
     * hashes the result through AppHelpers.sha1.
     */
    fun buildKey(): String =
        AppHelpers.sha1(title + imageUrl + template + imagePlaceholderType)
}
