package app.search.display.convert

import app.criteria.model.SearchLinkItem
import app.ixdetix.AppHelpers
import app.search.suggestion.model.SearchSection

class SectionToLayoutItemMapperImpl :
    SectionToLayoutItemMapper {
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.map {
            // destinationHash takes the destination id and displayHash the display's buildKey
            // result. onClickAnalyticsEvent is null when the item has no click event.
            SearchLinkItem(
                id = it.id,
                displayHash = it.display.buildKey(),
                destinationHash = it.destination.id,
                onClickAnalyticsEvent = it.ocularOnClickEvent?.let { AppHelpers.leftValueOrThrow(it) }?.hashKey
            )
        }
    }
}
