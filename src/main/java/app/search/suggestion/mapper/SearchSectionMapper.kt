/*
 * Contract converting a suggestion-model SearchSection into a search-layer SuggestionSection.
 */
package app.search.suggestion.mapper

import app.paging.Converter
import app.search.suggestion.model.SearchSection

interface SearchSectionMapper :
    Converter<SearchSection, app.search.SearchSection.SuggestionSection>
