/*
 * Declares the mapping from stored display and destination pairs to a list of search section
 * items, one per pair.
 */
package app.search.display.convert

import app.database.details.DestinationDetails
import app.core.database.model.SearchDisplayEntity as SearchSectionItemWithDisplay
import app.paging.Mapper
import app.search.suggestion.model.SearchSectionItem

interface PairToEntryListMapper :
    Mapper<List<Pair<SearchSectionItemWithDisplay, DestinationDetails>>, List<SearchSectionItem>>
