package app.api.validator

import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

/**
 * Checks a suggestions response before it is stored: every item must lead somewhere, that is name
 * a destination type.
 */
class SearchSuggestionsApiResponseValidator {
    fun isValid(sections: List<SearchSuggestionsApiRepresentation>): Boolean =
        sections.all { section -> section.sectionItems.all { it.destination.type.isNotEmpty() } }
}
