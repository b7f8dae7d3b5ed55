/*
 * Contract converting a suggestion-model item into the search-layer SearchSectionItem.
 */
package app.search.suggestion.mapper

import app.paging.Converter
import app.search.suggestion.model.SearchSectionItem

interface SearchItemMapper :
    Converter<SearchSectionItem, app.search.SearchSectionItem>
