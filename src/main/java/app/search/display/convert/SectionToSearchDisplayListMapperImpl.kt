/*
 * Converts the display of every item in every section through the injected
 * CriteriaReverseConverter. This gives one SearchDisplayEntity per item in order, and duplicate
 * displays are kept.
 */
package app.search.display.convert

import app.model.mapper.CriteriaReverseConverter
import app.search.suggestion.model.SearchSection

class SectionToSearchDisplayListMapperImpl(
    private val searchDisplayToSearchDisplayEntityMapper: CriteriaReverseConverter
) : SectionToSearchDisplayListMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.map { item ->
            searchDisplayToSearchDisplayEntityMapper.map(item.display)
        }
    }
}
