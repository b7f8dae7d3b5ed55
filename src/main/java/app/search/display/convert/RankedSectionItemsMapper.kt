/*
 * Declares the mapping from an optional search criteria and its sections to ranked section list
 * records.
 */
package app.search.display.convert

import app.criteria.model.SearchListEntity
import app.paging.Mapper
import app.search.SearchCriteria
import app.search.suggestion.model.SearchSection

interface RankedSectionItemsMapper :
    Mapper<Pair<SearchCriteria?, List<SearchSection>>, List<SearchListEntity>>
