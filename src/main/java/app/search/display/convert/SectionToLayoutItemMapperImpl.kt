package app.search.display.convert

import app.criteria.model.SearchLinkItem
import app.ixdetix.AppHelpers
import app.search.suggestion.model.SearchSection

class SectionToLayoutItemMapperImpl :
    SectionToLayoutItemMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.map {
            // destinationUrl takes the destination id and displayLink the display's buildKey
            // result. eventToLogHash is null when the item has no click event.
            SearchLinkItem(
                sectionItemHash = it.id,
                displayLink = it.display.buildKey(),
                destinationUrl = it.destination.id,
                eventToLogHash = it.ocularOnClickEvent?.let { AppHelpers.leftValueOrThrow(it) }?.hashKey
            )
        }
    }
}
