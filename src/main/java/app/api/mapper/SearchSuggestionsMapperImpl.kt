/*
 * Turns each suggestion section into a SearchSection, copying its id, title and analytics id and
 * handing its items to SearchSectionItemsMapper.
 */
package app.api.mapper

import app.search.suggestion.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

class SearchSuggestionsMapperImpl(private val searchSectionItemsMapper: SearchSectionItemsMapper) : SearchSuggestionsMapper {

    /**
     * The pair's Long is both set on the section and handed to the item mapper, so a section and
     * all its items share one syncDate.
     */
    override fun convert(input: Pair<List<SearchSuggestionsApiRepresentation>, Long>) = input.first.map { searchSuggestionApiRepresentation ->
        SearchSection(
            id = searchSuggestionApiRepresentation.sectionId,
            title = searchSuggestionApiRepresentation.sectionTitle,
            items = searchSectionItemsMapper.convert(Pair(searchSuggestionApiRepresentation.sectionItems, input.second)),
            syncDate = input.second,
            analyticsId = searchSuggestionApiRepresentation.sectionAnalyticsId,
        )
    }
}
