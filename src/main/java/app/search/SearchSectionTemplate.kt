/*
 * Layout templates for a search item, each with its string value.
 */
package app.search

enum class SearchSectionTemplate(val value: String) {
    TITLE_AND_CIRCLE_IMAGE("title-and-circle-image"),
    TITLE_AND_SQUIRCLE_IMAGE("title-and-squircle-image"),
    TITLE("title");
}
