/*
 * Declares the mapping from search sections to the click event records of their items.
 */
package app.search.display.convert

import app.criteria.model.OcularOnClickEventEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToNullableItemListMapper :
    Mapper<List<SearchSection>, List<OcularOnClickEventEntity>>
