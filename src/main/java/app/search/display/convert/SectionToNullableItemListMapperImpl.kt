/*
 * Collects the click event of every item across all sections as OcularOnClickEventEntity records,
 * copying the hash key, event name and data.
 */
package app.search.display.convert

import app.criteria.model.OcularOnClickEventEntity
import app.ixdetix.AppHelpers
import app.search.suggestion.model.SearchSection

class SectionToNullableItemListMapperImpl : SectionToNullableItemListMapper {
    /**
     * Items with no event, or whose value from AppHelpers.leftValueOrThrow is null, add nothing.
     */
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.mapNotNull { item ->
            item.ocularOnClickEvent?.let { AppHelpers.leftValueOrThrow(it) }?.let {
                OcularOnClickEventEntity(it.hashKey, it.eventName, it.eventData)
            }
        }
    }
}
