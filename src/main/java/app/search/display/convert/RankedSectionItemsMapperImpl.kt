/*
 * Builds one SearchListEntity per section, tagged with the criteria text and ranked by the
 * section's position.
 */
package app.search.display.convert

import app.criteria.model.SearchListEntity
import app.search.SearchCriteria
import app.search.suggestion.model.SearchSection

class RankedSectionItemsMapperImpl : RankedSectionItemsMapper {
    override fun map(input: Pair<SearchCriteria?, List<SearchSection>>): List<SearchListEntity> {
        // Falls back to SearchCriteria.noCriteriaText whenever this yields null, for example when
        // no criteria is given.
        val searchText = input.first?.label ?: SearchCriteria.noCriteriaText
        // Order is the section's index, so sections A, B and C get 0, 1 and 2. A missing syncDate
        // takes the current time.
        return input.second.mapIndexed { index, item ->
            SearchListEntity(
                criteriaHash = searchText,
                sectionId = item.id,
                order = index,
                syncDate = item.syncDate ?: System.currentTimeMillis()
            )
        }
    }
}
