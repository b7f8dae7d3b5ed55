/*
 * Converts a suggestion-model section into a SuggestionSection, sending each item through the
 * injected item mapper and keeping their order; id and syncDate are not carried over.
 */
package app.search.suggestion.mapper

import app.search.suggestion.model.SearchSection

class SearchSectionMapperImpl(
    private val itemMapper: SearchItemMapper
) : SearchSectionMapper {
    override fun convert(input: SearchSection): app.search.SearchSection.SuggestionSection =
        app.search.SearchSection.SuggestionSection(
            title = input.title,
            items = input.items.map(itemMapper::convert),
            analyticsId = input.analyticsId
        )
}
