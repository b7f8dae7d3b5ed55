/*
 * Converts each item's destination with toCriteriaEntity across all sections, skipping items for
 * which that returns null.
 */
package app.search.display.convert

import app.helpers.toCriteriaEntity
import app.search.suggestion.model.SearchSection

class SectionToOptionalItemListMapperImpl :
    SectionToOptionalItemListMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.mapNotNull { it.destination.toCriteriaEntity() }
    }
}
