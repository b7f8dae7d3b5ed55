/*
 * Copies each section's id, title and analyticsId into a SearchSectionEntity, in the same order;
 * the items are not carried over.
 */
package app.search.display.convert

import app.criteria.model.SearchSectionEntity
import app.search.suggestion.model.SearchSection

class SectionRecordMapperImpl : SectionRecordMapper {
    override fun map(input: List<SearchSection>) = input.map { section ->
        SearchSectionEntity(section.id, section.title, section.analyticsId)
    }
}
