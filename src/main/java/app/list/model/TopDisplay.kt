package app.list.model

import app.ixdetix.AppHelpers

/**
 * Holds the information shown at the top of a list
 *
 * @param title Displayed title
 * @param imageUrl Image URL to display at the top of the list
 * @param template Template name
 */
data class TopDisplay(
    val title: String,
    val imageUrl: String?,
    val template: String
) {

    /**
     * Returns a hash of the title, image URL and template
     */
    fun fingerprint(): String = AppHelpers.sha1(title + imageUrl + template)
}
