/*
 * Declares the mapping from search sections to a flat list of destination entities.
 */
package app.search.display.convert

import app.criteria.model.Destination2 as DestinationEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToItemListMapper : Mapper<List<SearchSection>, List<DestinationEntity>>
