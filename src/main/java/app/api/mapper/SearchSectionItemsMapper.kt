/*
 * Declares the conversion of a section's items, paired with a Long sync date, into
 * SearchSectionItem models.
 */
package app.api.mapper

import app.paging.Converter
import app.search.suggestion.model.SearchSectionItem
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation

interface SearchSectionItemsMapper : Converter<Pair<List<SearchSectionItemApiRepresentation>, Long>, List<SearchSectionItem>>
