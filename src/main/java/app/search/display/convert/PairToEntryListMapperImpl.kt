/*
 * Turns each pair of stored display entity and destination details into a SearchSectionItem,
 * keeping the input's order and size.
 */
package app.search.display.convert

import app.database.details.DestinationDetails
import app.core.database.model.SearchDisplayEntity as SearchSectionItemWithDisplay
import app.helpers.toDestinationData
import app.model.mapper.CriteriaConverter
import app.paging.Either
import app.search.suggestion.model.SearchSectionItem

class PairToEntryListMapperImpl(
    private val searchDisplayEntityToSearchDisplayMapper: CriteriaConverter
) : PairToEntryListMapper {
    /**
     * An empty input gives an empty list. The display goes through the injected CriteriaConverter,
     * and the destination goes through toDestinationData.
     */
    override fun map(input: List<Pair<SearchSectionItemWithDisplay, DestinationDetails>>) =
        input.map { pair ->
            val display = pair.first
            val destinationDetails = pair.second
            // The id comes from historyItemId and syncDate stays null. The click event is the
            // stored hash wrapped as Either.Right, or null when the entity has none.
            SearchSectionItem(
                id = display.entity.historyItemId,
                display = searchDisplayEntityToSearchDisplayMapper.map(display.display),
                destination = destinationDetails.toDestinationData(),
                syncDate = null,
                ocularOnClickEvent = display.entity.onClickAnalyticsEventHash?.let { Either.Right(it) }
            )
        }
}
