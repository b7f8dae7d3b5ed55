/*
 * Flattens all sections into one list with one destination entity per item, in section then item
 * order.
 */
package app.search.display.convert

import app.helpers.toEntity
import app.search.suggestion.model.SearchSection

class SectionToItemListMapperImpl : SectionToItemListMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.map { it.destination.toEntity() }
    }
}
