/*
 * Declares the mapping from an optional search criteria and its sections to ordered section-item
 * join records.
 */
package app.search.display.convert

import app.criteria.model.SearchSectionAndSectionItemJoinEntity
import app.paging.Mapper
import app.search.SearchCriteria
import app.search.suggestion.model.SearchSection

interface TimestampedSectionItemsMapper :
    Mapper<Pair<SearchCriteria?, List<SearchSection>>, List<SearchSectionAndSectionItemJoinEntity>>
