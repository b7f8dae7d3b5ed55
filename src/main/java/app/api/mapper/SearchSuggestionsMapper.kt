/*
 * Declares the conversion of search suggestion sections, paired with a Long sync date, into
 * SearchSection models.
 */
package app.api.mapper

import app.paging.Converter
import app.search.suggestion.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

interface SearchSuggestionsMapper : Converter<Pair<List<SearchSuggestionsApiRepresentation>, Long>, List<SearchSection>>
