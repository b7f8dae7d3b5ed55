/*
 * Converts each item's destination with toTopDisplayEntity across all sections in order, skipping
 * items where that gives null.
 */
package app.search.display.convert

import app.helpers.toTopDisplayEntity
import app.search.suggestion.model.SearchSection

class SectionToOptionalLayoutMapperImpl : SectionToOptionalLayoutMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.mapNotNull { it.destination.toTopDisplayEntity() }
    }
}
