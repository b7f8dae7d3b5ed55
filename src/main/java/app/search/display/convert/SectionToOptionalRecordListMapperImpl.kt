/*
 * Flattens the items of all sections and converts each destination with
 * toExplorationDefinitionEntity. Items whose conversion returns null are left out, so the output
 * can be shorter.
 */
package app.search.display.convert

import app.helpers.toExplorationDefinitionEntity
import app.search.suggestion.model.SearchSection

class SectionToOptionalRecordListMapperImpl :
    SectionToOptionalRecordListMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.mapNotNull { it.destination.toExplorationDefinitionEntity() }
    }
}
