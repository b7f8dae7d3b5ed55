/*
 * Expands each item's destination into its URL entities using the injected TimeSource, flattened
 * across all items and sections.
 */
package app.search.display.convert

import app.helpers.toDestinationUrlEntities
import app.paging.TimeSource
import app.search.suggestion.model.SearchSection

class SectionToTimedItemListMapperImpl(
    private val timeProvider: TimeSource
) : SectionToTimedItemListMapper {
    /**
     * A null result from toDestinationUrlEntities counts as an empty list, so that item adds
     * nothing.
     */
    override fun map(input: List<SearchSection>) = input.flatMap { section ->
        section.items.flatMap { it.destination.toDestinationUrlEntities(timeProvider) ?: emptyList() }
    }
}
