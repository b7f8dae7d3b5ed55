/*
 * Declares the mapping from search sections to the destination URL entities of their items.
 */
package app.search.display.convert

import app.criteria.model.DestinationUrlEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToTimedItemListMapper :
    Mapper<List<SearchSection>, List<DestinationUrlEntity>>
