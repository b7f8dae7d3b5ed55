/*
 * Declares the mapping from stored sections, each paired with its list of suggestion keys and
 * destination details, back to SearchSection models.
 */
package app.search.display.convert

import app.criteria.model.SearchSectionEntity
import app.database.details.DestinationDetails
import app.database.model.SearchSuggestionDestinationKey
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToEntryListMapper :
    Mapper<List<Pair<SearchSectionEntity, List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>,
        List<SearchSection>>
