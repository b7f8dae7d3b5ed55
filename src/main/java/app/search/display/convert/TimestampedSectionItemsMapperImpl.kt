/*
 * Builds one join record per item, linking the criteria text, section id and item id, with the
 * item's position inside its section.
 */
package app.search.display.convert

import app.criteria.model.SearchSectionAndSectionItemJoinEntity
import app.search.SearchCriteria
import app.search.suggestion.model.SearchSection

class TimestampedSectionItemsMapperImpl : TimestampedSectionItemsMapper {
    override fun map(input: Pair<SearchCriteria?, List<SearchSection>>): List<SearchSectionAndSectionItemJoinEntity> {
        // Uses SearchCriteria.noCriteriaText whenever this yields null, for example with no
        // criteria.
        val searchText = input.first?.label ?: SearchCriteria.noCriteriaText
        // Order restarts at zero in each section: sections A with items x and y, and B with z,
        // give orders 0, 1 and 0. A missing syncDate takes the current time per item.
        return input.second.flatMap { section ->
            section.items.mapIndexed { index, item ->
                SearchSectionAndSectionItemJoinEntity(
                    criteriaHash = searchText,
                    sectionId = section.id,
                    sectionItemId = item.id,
                    order = index,
                    syncDate = item.syncDate ?: System.currentTimeMillis()
                )
            }
        }
    }
}
