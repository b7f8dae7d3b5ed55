/*
 * Either a titled suggestion section or an untitled history section, each holding items and an
 * analytics id that defaults to "history" for history.
 */
package app.search

sealed class SearchSection {

    abstract val items: List<SearchSectionItem>

    abstract val analyticsId: String

    data class SuggestionSection(
        val title: String,
        override val items: List<SearchSectionItem>,
        override val analyticsId: String
    ) : SearchSection()

    data class HistorySection(
        override val items: List<SearchSectionItem>,
        override val analyticsId: String = "history"
    ) : SearchSection()
}
